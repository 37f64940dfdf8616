package com.android.studyenglish_daxue;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.android.studyenglish_daxue.download.AppConfig;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {
	ContentFolder content;
	StudyEnglishActivity main;
	File sd;

	@Before
	public void start() throws Exception {
		AppReset.singletons();
		// The folder and its server are created before the main screen starts, so they are already
		// up for any fetch the screens start.
		content = new ContentFolder();
		main = Robolectric.setupActivity(StudyEnglishActivity.class);
		// Robolectric's external storage directory, which the download folders are resolved
		// against.
		sd = Environment.getExternalStorageDirectory();
	}

	@After
	public void stop() {
		// Stopping the server and deleting the folder after each test gives the next test an empty
		// one.
		content.stop();
	}

	/**
	 * Polls up to 100 times, 100 ms apart (about 10 seconds), running posted main-looper work
	 * after each sleep so that messages from worker threads get handled. The final assert makes a
	 * timeout fail the test.
	 */
	static void waitUntil(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	@Test
	public void zipPacksDownloadAndUnpackInsideTheirFolder() throws Exception {
		// Creates the storage root before the zip packs are fetched.
		new File(AppConfig.sdCardRoot).mkdirs();
		content.putZip("www.content-host.example/app_pic2/daxue/english_pics_dx.zip", "abandon.jpg");
		// The pronunciation zip carries an entry named ../outside.mp3. The test then checks that
		// nothing was written to outside.mp3 next to the folders.
		content.putZip("www.content-host.example/app_pic2/daxue/english_mp3_dx.zip", "abandon.mp3", "../outside.mp3");
		main.findViewById(R.id.three).performClick();
		BrowseWordsTest.pressOk();
		BrowseWordsActivity browse = Robolectric.buildActivity(BrowseWordsActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		browse.pageViews[0].findViewById(R.id.download_button).performClick();
		// The download button on a browse page opens DlZipActivity with the Intent that the browse
		// screen started.
		DlZipActivity dl = Robolectric.buildActivity(DlZipActivity.class, shadowOf(browse).getNextStartedActivity()).setup().get();
		Button pics = (Button) dl.findViewById(R.id.download_pics);
		pics.performClick();
		// The picture button's label changes to its done text once the pack has been downloaded
		// and unpacked.
		waitUntil(() -> pics.getText().toString().equals("下载完成"));
		assertTrue(new File(sd, "english_pics/abandon.jpg").isFile());
		dl.findViewById(R.id.download_mp3).performClick();
		waitUntil(() -> new File(sd, "english_mp3/abandon.mp3").isFile());
		assertFalse(new File(sd, "outside.mp3").exists());

		// This pack is not served. After 1.5 s, english_pics/ still holds only abandon.jpg (names
		// starting with a dot are not counted), and the button keeps its starting label.
		Button missing = (Button) dl.findViewById(R.id.download_pics_alt);
		missing.performClick();
		Thread.sleep(1500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, new File(sd, "english_pics").list((d, n) -> !n.startsWith(".")).length);
		assertEquals("下载全部图片包", missing.getText().toString());
	}

	@Test
	public void picturePackFetchesServedFilesSkipsOthersAndReportsDone() throws Exception {
		// Of pack 1, only abandon and abroad are served, and abroad already exists locally with
		// the single byte 7.
		content.put("www.pics.example/english_pics/abandon.jpg");
		content.put("www.pics.example/english_pics/abroad.jpg");
		File kept = new File(sd, "english_pics/abroad.jpg");
		Files.write(kept.toPath(), new byte[] { 7 });
		main.findViewById(R.id.twelve).performClick();
		DlActivity dl = Robolectric.buildActivity(DlActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		ProgressBar bar = (ProgressBar) dl.findViewById(R.id.progress_bar);
		dl.findViewById(R.id.pack_1).performClick();
		assertEquals(View.VISIBLE, bar.getVisibility());
		// The bar's maximum equals pack 1's 21 words.
		assertEquals(21, bar.getMax());
		waitUntil(() -> "该图片包下载已经完成！".equals(ShadowToast.getTextOfLatestToast()));
		// Progress is checked with >= 20 rather than as an exact count.
		assertTrue(bar.getProgress() >= 20);
		assertEquals(View.GONE, bar.getVisibility());
		assertTrue(new File(sd, "english_pics/abandon.jpg").isFile());
		// ability is not served, so no file is created for it.
		assertFalse(new File(sd, "english_pics/ability.jpg").exists());
		// The local abroad.jpg still holds its single byte 7, so the file already on the device is
		// not replaced.
		assertArrayEquals(new byte[] { 7 }, Files.readAllBytes(kept.toPath()));
		// downloadFile returns -1 when the host cannot be reached.
		assertEquals(-1, new Mp3Downloader().downloadFile("http://www.nohost.example/a.jpg", "english_pics/", "a.jpg"));
		// Clearing the toast makes the second wait see a new done message rather than the first
		// one.
		ShadowToast.reset();
		dl.findViewById(R.id.pack_1).performClick();
		waitUntil(() -> "该图片包下载已经完成！".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(bar.getProgress() >= 20);
	}

	@Test
	public void pronunciationPackFetchesIntoTheMp3Folder() throws Exception {
		// abolish is the first word of pack 6, the pack behind the pack_6 button.
		content.put("www.audiofiles.example/english_mp3/abolish.mp3");
		main.findViewById(R.id.thirteen).performClick();
		DlMp3Activity dl = Robolectric.buildActivity(DlMp3Activity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		dl.findViewById(R.id.pack_6).performClick();
		waitUntil(() -> "该MP3包下载已经完成！".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(new File(sd, "english_mp3/abolish.mp3").isFile());
		ShadowToast.reset();
		dl.findViewById(R.id.pack_6).performClick();
		waitUntil(() -> "该MP3包下载已经完成！".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void picturesAndPronunciationsComeFromStorageElseFromTheServer() throws Exception {
		// Players are created on worker threads as well as the main thread, so the list must allow
		// reads while it is being written.
		List<ShadowMediaPlayer> players = new CopyOnWriteArrayList<>();
		// Gives every data source a 100 ms media length, so any player can be prepared.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		// abandon has a local picture and a local sound. ability's picture and sound exist only on
		// the server.
		Files.copy(new File("src/main/res/drawable/medal_g.png").toPath(), new File(sd, "english_pics/abandon.jpg").toPath());
		Files.copy(new File("src/main/res/drawable/medal_s.png").toPath(),
				content.put("www.content-host.example/english_pics_dx/ability.jpg").toPath(),
				java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		content.put("www.content-host.example/english_mp3_dx/ability.mp3");
		File localMp3 = new File(sd, "english_mp3/abandon.mp3");
		Files.write(localMp3.toPath(), new byte[] { 1 });

		main.findViewById(R.id.three).performClick();
		BrowseWordsTest.pressOk();
		BrowseWordsActivity browse = Robolectric.buildActivity(BrowseWordsActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		// Opening page 0 plays the local abandon.mp3, which is the newest player's data source.
		assertEquals(DataSource.toDataSource(localMp3.getPath()), players.get(players.size() - 1).getDataSource());
		assertNotNull(((ImageView) browse.pageViews[0].findViewById(R.id.image)).getDrawable());
		// The download button is hidden while the picture is local, and shown once a picture comes
		// from the server.
		assertEquals(View.GONE, browse.pageViews[0].findViewById(R.id.download_button).getVisibility());
		ImageView remote = (ImageView) browse.pageViews[1].findViewById(R.id.image);
		waitUntil(() -> remote.getDrawable() != null);
		assertEquals(View.VISIBLE, browse.pageViews[1].findViewById(R.id.download_button).getVisibility());

		browse.pageViews[0].findViewById(R.id.next).performClick();
		// Moving to ability plays its sound from mp3BaseUrl after the background lookup finds the
		// file.
		waitUntil(() -> DataSource.toDataSource(AppConfig.mp3BaseUrl + "ability.mp3")
				.equals(players.get(players.size() - 1).getDataSource()));
		int played = players.size();
		// Nothing is served for the third word, so no new player appears within a second.
		browse.pageViews[1].findViewById(R.id.next).performClick();
		Thread.sleep(1000);
		assertEquals(played, players.size());
	}
}
