package com.android.studyenglish_daxue;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.a.a.util.ImageSizeUtils;
import com.a.a.util.IoUtils;
import com.a.a.util.Logger;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.zip.Inflater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import sdk.common.Compressor;
import sdk.common.ResourceHelper;
import sdk.common.UmengResourceIds;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
	/**
	 * A 1000x500 source fitted to a 200x200 target; the two sizes are shared by the first two
	 * tests.
	 */
	static final ImageSize SRC = new ImageSize(1000, 500);
	static final ImageSize TARGET = new ImageSize(200, 200);

	@Test
	public void sampleSizeFitsInsideOrCropsWithAndWithoutPowersOfTwo() {
		// Fitting inside takes the larger ratio, max(1000/200, 500/200) = 5, while cropping takes
		// the smaller, 2. With powers of two, fitting inside gives 4. A source smaller than the
		// target gives 1.
		assertEquals(5, ImageSizeUtils.calculateInSampleSize(SRC, TARGET, ViewScaleType.FIT_INSIDE, false));
		assertEquals(2, ImageSizeUtils.calculateInSampleSize(SRC, TARGET, ViewScaleType.CROP, false));
		assertEquals(4, ImageSizeUtils.calculateInSampleSize(SRC, TARGET, ViewScaleType.FIT_INSIDE, true));
		assertEquals(2, ImageSizeUtils.calculateInSampleSize(SRC, TARGET, ViewScaleType.CROP, true));
		assertEquals(1, ImageSizeUtils.calculateInSampleSize(new ImageSize(100, 50), TARGET, ViewScaleType.CROP, false));
	}

	@Test
	public void scaleShrinksOnlyUnlessStretched() {
		// Fitting inside scales by 200/1000 = 0.2, and cropping by 200/500 = 0.4. For 100x50,
		// fitting inside would scale by 2, so the result stays at 1 unless the last argument
		// allows enlarging.
		assertEquals(0.2f, ImageSizeUtils.computeScale(SRC, TARGET, ViewScaleType.FIT_INSIDE, false), 1e-6);
		assertEquals(0.4f, ImageSizeUtils.computeScale(SRC, TARGET, ViewScaleType.CROP, false), 1e-6);
		ImageSize small = new ImageSize(100, 50);
		assertEquals(1f, ImageSizeUtils.computeScale(small, TARGET, ViewScaleType.FIT_INSIDE, false), 1e-6);
		assertEquals(2f, ImageSizeUtils.computeScale(small, TARGET, ViewScaleType.FIT_INSIDE, true), 1e-6);
	}

	@Test
	public void imageSizeFallsBackFromViewToParamsMaxSizeHintAndScreen() {
		ImageView view = new ImageView(RuntimeEnvironment.getApplication());
		// Width comes from the 120 px layout param. The wrap_content height falls back to the 90
		// px max height.
		view.setLayoutParams(new ViewGroup.LayoutParams(120, ViewGroup.LayoutParams.WRAP_CONTENT));
		view.setMaxHeight(90);
		ImageSize size = ImageSizeUtils.computeImageSize(view, 0, 0);
		assertEquals(120, size.getWidth());
		assertEquals(90, size.getHeight());
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		view.setMaxHeight(Integer.MAX_VALUE);
		// With both params wrap_content and no max, width takes the 300 hint, and height, with a
		// hint of 0, takes the screen height.
		size = ImageSizeUtils.computeImageSize(view, 300, 0);
		assertEquals(300, size.getWidth());
		assertEquals(view.getResources().getDisplayMetrics().heightPixels, size.getHeight());
		// Once the view is measured and laid out at 50x60, that size wins over the params and the
		// 300x300 hints.
		view.measure(View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 50, 60);
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 10));
		size = ImageSizeUtils.computeImageSize(view, 300, 300);
		assertEquals(50, size.getWidth());
		assertEquals(60, size.getHeight());
	}

	@Test
	public void streamsCopyWholeAndCloseQuietly() throws Exception {
		// The one non-zero byte is at the very end, so a copy that stops early fails the array
		// comparison.
		byte[] data = new byte[70000];
		data[69999] = 9;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		IoUtils.copyStream(new ByteArrayInputStream(data), out);
		assertArrayEquals(data, out.toByteArray());
		// closeQuietly(null) returns without throwing.
		IoUtils.closeQuietly(null);
	}

	@Test
	public void loggerWritesUnderTheLoaderTagWithArgsAndStackTraces() {
		// Arguments are formatted in, so %% becomes a single %. A message with no arguments is
		// logged as written. An exception logs its message, a newline, then its stack trace, all
		// under ImageLoader.TAG.
		Logger.logWarn("%d%% done", 50);
		Logger.logInfo("100%");
		Logger.logException(new IllegalStateException("broken"));
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(ImageLoader.TAG);
		assertEquals("50% done", logs.get(0).msg);
		assertEquals(Log.WARN, logs.get(0).type);
		assertEquals("100%", logs.get(1).msg);
		assertTrue(logs.get(2).msg.startsWith("broken\njava.lang.IllegalStateException: broken"));
	}

	@Test
	public void compressorDeflatesAndRefusesEmptyInput() throws Exception {
		// Empty input gives null rather than compressed bytes.
		assertNull(Compressor.compress("", "UTF-8"));
		byte[] packed = Compressor.compress("四级单词 abandon abandon abandon", "UTF-8");
		// A plain Inflater gets the UTF-8 text back. compressedSize holds the length of the last
		// output.
		Inflater inflater = new Inflater();
		inflater.setInput(packed);
		byte[] out = new byte[200];
		int n = inflater.inflate(out);
		assertEquals("四级单词 abandon abandon abandon", new String(out, 0, n, "UTF-8"));
		assertEquals(packed.length, Compressor.compressedSize);
	}

	@Test
	public void resourceIdsResolveOrGiveZeroAndLog() {
		android.content.Context app = RuntimeEnvironment.getApplication();
		// Names resolve to the app's R ids. A missing drawable gives 0 and logs its name under
		// ResourceHelper's class name.
		assertEquals(R.id.umeng_common_title, UmengResourceIds.titleId(app));
		assertEquals(R.id.umeng_common_rich_notification_continue, UmengResourceIds.continueId(app));
		assertEquals(R.layout.main, ResourceHelper.getInstance(app).getLayout("main"));
		assertEquals(0, ResourceHelper.getInstance(app).getDrawable("no_such_picture"));
		assertTrue(ShadowLog.getLogsForTag(ResourceHelper.class.getName()).get(0).msg.contains("no_such_picture"));
	}
}
