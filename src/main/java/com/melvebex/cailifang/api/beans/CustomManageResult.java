package com.melvebex.cailifang.api.beans;

/**
 * One of the adviser's customers, as customer management lists and edits it (GET_CUSTOMINFO): the same
 * record as the customer picker's.
 */
public class CustomManageResult extends CustomInforResult {
}
