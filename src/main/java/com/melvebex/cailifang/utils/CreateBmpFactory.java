package com.melvebex.cailifang.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 拍照/相册取图: OpenCamera() and OpenGallery() start the pick for a result (request 1 camera,
 * 2 gallery); in onActivityResult getBitmapFilePath gives the picked or taken file's path and
 * getBitmapByOpt a scaled-down Bitmap of it.
 */
public class CreateBmpFactory {
	public static final int CAMERA = 1;
	public static final int GALLERY = 2;
	/** 缩放后的最大边长 */
	private static final int MAX_SIDE = 800;

	private Activity activity;
	private File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/cailifang");
	private File cameraFile;

	public CreateBmpFactory(Activity activity) {
		this.activity = activity;
	}

	public void OpenCamera() {
		dir.mkdirs();
		cameraFile = new File(dir, "camera_" + System.currentTimeMillis() + ".jpg");
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
		activity.startActivityForResult(intent, CAMERA);
	}

	public void OpenGallery() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		activity.startActivityForResult(intent, GALLERY);
	}

	/** 返回拍照或所选图片的文件路径; 取消或失败时为 null */
	public String getBitmapFilePath(int requestCode, int resultCode, Intent data) {
		if (resultCode != Activity.RESULT_OK) {
			return null;
		}
		if (requestCode == CAMERA) {
			return cameraFile != null && cameraFile.isFile() ? cameraFile.getAbsolutePath() : null;
		}
		if (data == null || data.getData() == null) {
			return null;
		}
		Uri uri = data.getData();
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		// 内容地址: 复制成本地文件
		try {
			dir.mkdirs();
			File file = new File(dir, "gallery_" + System.currentTimeMillis() + ".jpg");
			InputStream in = activity.getContentResolver().openInputStream(uri);
			try {
				OutputStream out = new FileOutputStream(file);
				try {
					byte[] buffer = new byte[8192];
					int n;
					while ((n = in.read(buffer)) != -1) {
						out.write(buffer, 0, n);
					}
				} finally {
					out.close();
				}
			} finally {
				in.close();
			}
			return file.getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** 按比例缩小读取图片, 最长边不超过 MAX_SIDE */
	public Bitmap getBitmapByOpt(String path) {
		if (path == null) {
			return null;
		}
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		int scale = 1;
		while (Math.max(opts.outWidth, opts.outHeight) / scale > MAX_SIDE) {
			scale *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = scale;
		return BitmapFactory.decodeFile(path, opts);
	}
}
