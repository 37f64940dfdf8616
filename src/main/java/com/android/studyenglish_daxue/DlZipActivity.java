/*
 * Offers four download buttons, each of which starts a ZipDownloadTask for a picture or audio
 * archive into AppConfig.sdCardRoot. One pair uses the main URLs and the other the all-archive
 * URLs. Pictures go to english_pics with type "1" and audio to english_mp3 with type "2". The
 * tapped button is passed to its task. onCreate sets the layout and context before bindButtons,
 * because the view lookups and the tasks depend on them.
 */
package com.android.studyenglish_daxue;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.android.studyenglish_daxue.download.AppConfig;
import com.android.studyenglish_daxue.download.ZipDownloadTask;

public class DlZipActivity extends BaseActivity implements OnClickListener {
	
	private Button picsButton;
	private Button mp3Button;
	private Button picsAltButton;
	private Button mp3AltButton;
	/**
	 * Set to this activity in onCreate and passed to every task.
	 */
	private Context context;
	
	private void bindButtons() {
		picsButton = (Button) findViewById(R.id.download_pics);
		mp3Button = (Button) findViewById(R.id.download_mp3);
		picsButton.setOnClickListener(this);
		mp3Button.setOnClickListener(this);
		picsAltButton = (Button) findViewById(R.id.download_pics_alt);
		mp3AltButton = (Button) findViewById(R.id.download_mp3_alt);
		picsAltButton.setOnClickListener(this);
		mp3AltButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Buttons are matched by object identity, not by id.
		if (v==picsButton) {
			final ZipDownloadTask zipDownloadTask = new ZipDownloadTask(AppConfig.zipPicsUrl,
					AppConfig.sdCardRoot,"english_pics", picsButton, "1",
					"english_pics", context);
			zipDownloadTask.execute();
		} else if (v==mp3Button) {
			final ZipDownloadTask zipDownloadTask = new ZipDownloadTask(AppConfig.zipMp3Url,
					AppConfig.sdCardRoot,"english_mp3", mp3Button, "2",
					"english_mp3", context);
			zipDownloadTask.execute();
		} else if (v==picsAltButton) {
			// Uses the same folder and type as picsButton but downloads from allPicsZipUrl.
			final ZipDownloadTask zipDownloadTask = new ZipDownloadTask(AppConfig.allPicsZipUrl,
					AppConfig.sdCardRoot,"english_pics", picsAltButton, "1",
					"english_pics", context);
			zipDownloadTask.execute();
		} else if (v==mp3AltButton) {
			final ZipDownloadTask zipDownloadTask = new ZipDownloadTask(AppConfig.allMp3ZipUrl,
					AppConfig.sdCardRoot,"english_mp3", mp3AltButton, "2",
					"english_mp3", context);
			zipDownloadTask.execute();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scoped_dl_zip);
		// Assigned before bindButtons so that no click can reach onClick with a null context.
		context=this;
		bindButtons();
		
	}
}
