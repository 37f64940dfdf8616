package com.android.studyenglish_daxue;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.studyenglish_daxue.download.AppConfig;
import com.android.studyenglish_daxue.download.AudioExistenceChecker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RemoteMediaTest {
	ContentFolder content;

	@Before
	public void setUp() throws Exception {
		AppReset.singletons();
		content = new ContentFolder();
	}

	@After
	public void tearDown() {
		content.stop();
	}

	@Test
	public void pronunciationIsFoundOnTheContentServerByItsHostName() throws Exception {
		content.put("www.content-host.example/english_mp3_dx/abandon.mp3");
		assertTrue(AudioExistenceChecker.urlExists(AppConfig.mp3BaseUrl + "abandon.mp3"));
		assertFalse(AudioExistenceChecker.urlExists(AppConfig.mp3BaseUrl + "ability.mp3"));
	}
}
