package com.android.studyenglish_daxue;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.android.studyenglish_daxue.util.AppConfig;
import com.android.studyenglish_daxue.util.ZipDownloadTask;

public class DlZipActivity extends BaseActivity implements OnClickListener {
	
	private Button picsButton;
	private Button mp3Button;
	private Button picsAltButton;
	private Button mp3AltButton;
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
		if (v==picsButton) {
			final ZipDownloadTask zipDownloadTask = new ZipDownloadTask(AppConfig.picsUrl,
					AppConfig.serverUrl,"english_pics", picsButton, "1",
					"english_pics", context);
			zipDownloadTask.execute();
		} else if (v==mp3Button) {
			final ZipDownloadTask zipDownloadTask = new ZipDownloadTask(AppConfig.mp3Url,
					AppConfig.serverUrl,"english_mp3", mp3Button, "2",
					"english_mp3", context);
			zipDownloadTask.execute();
		} else if (v==picsAltButton) {
			final ZipDownloadTask zipDownloadTask = new ZipDownloadTask(AppConfig.picsAltUrl,
					AppConfig.serverUrl,"english_pics", picsAltButton, "1",
					"english_pics", context);
			zipDownloadTask.execute();
		} else if (v==mp3AltButton) {
			final ZipDownloadTask zipDownloadTask = new ZipDownloadTask(AppConfig.mp3AltUrl,
					AppConfig.serverUrl,"english_mp3", mp3AltButton, "2",
					"english_mp3", context);
			zipDownloadTask.execute();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scoped_dl_zip);
		context=this;
		bindButtons();
		
	}
}
