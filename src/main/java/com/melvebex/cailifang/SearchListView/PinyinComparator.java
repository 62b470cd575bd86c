/*
 * Sorts rows with sort letter "#" after all others, the rest by sort letter, and ties by the
 * pinyin of the name from CharacterParser.
 */
package com.melvebex.cailifang.SearchListView;

import java.util.Comparator;

/**
 * 按首字母排序, "#"排在最后; 首字母相同的按名字的拼音排序.
 */
public class PinyinComparator implements Comparator<SortModel> {
	private final CharacterParser characterParser = CharacterParser.getInstance();

	@Override
	public int compare(SortModel o1, SortModel o2) {
		boolean other1 = o1.getSortLetters().equals("#");
		boolean other2 = o2.getSortLetters().equals("#");
		// Exactly one of the two is "#", and that one sorts last.
		if (other1 != other2) {
			return other1 ? 1 : -1;
		}
		int byLetter = o1.getSortLetters().compareTo(o2.getSortLetters());
		if (byLetter != 0) {
			return byLetter;
		}
		return characterParser.getSelling(o1.getName()).compareTo(characterParser.getSelling(o2.getName()));
	}
}
