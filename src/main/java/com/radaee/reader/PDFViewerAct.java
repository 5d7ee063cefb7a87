/*
 * Full-screen activity that shows one PDF inside a rectangle scaled from the AIR app. onCreate
 * reads the id, size and path, registers a receiver for close broadcasts, then calls openPDF.
 * openPDF loads the document from external storage and calls createLayout to place the viewer. A
 * touch, the back key, a matching broadcast or a missing file all go through closePDF, which tells
 * the AIR context and finishes. onDestroy releases whatever is still held.
 */
package com.radaee.reader;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.adobe.fre.FREContext;
import com.radaee.AIRSize;
import com.radaee.PDFExtensionContext;
import com.radaee.R;
import com.radaee.pdf.Document;
import com.radaee.pdf.Global;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class PDFViewerAct extends Activity implements View.OnTouchListener {
	protected FREContext context;
	/**
	 * Static so the dialog in the click handler can use it as its parent.
	 */
	protected static Activity activity;
	private Document m_doc = null;
	private PDFViewer m_vPDF = null;
	private Button mOpenInWindowButton;
	private View mButtonsView;
	protected BroadcastReceiver closeReceiver;
	private final String TAG = "PDFExtension";

	protected long id;
	protected AIRSize size;
	protected String path;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Set before anything else, so the latest instance is the one the dialog uses.
		activity = this;
		super.onCreate(savedInstanceState);

		Global.Init(this);

		Log.d(TAG, "PDF Viewer Launch");

		Bundle extras = getIntent().getExtras();

		if (extras != null) {
			id = extras.getLong("PDF_ID");
			size = new AIRSize(extras.getIntArray("PDF_SIZE"));
			path = extras.getString("PDF_PATH");

			// The id is the key PDFExtensionContext stored for the context that launched this
			// activity.
			context = PDFExtensionContext.freMap.get(id);

			mButtonsView = getLayoutInflater().inflate(
					context.getResourceId("layout.buttons"), null);
			mButtonsView.setVisibility(View.INVISIBLE);
			mOpenInWindowButton = (Button) mButtonsView.findViewById(context
					.getResourceId("id.openInWindowButton"));

		} else {
			// Defaults used when launched without extras
			id = 10020;
			size = new AIRSize(0, 0, 300, 400, 160, 320);
			path = "Vixonic/uploads/netzwerk_20120930_141726_F4B912A2-74E5-746F-E787-171C10ACAC5D.pdf";
			mButtonsView = getLayoutInflater().inflate(R.layout.buttons, null);
			mButtonsView.setVisibility(View.INVISIBLE);
			mOpenInWindowButton = (Button) mButtonsView
					.findViewById(R.id.openInWindowButton);
		}

		Log.d(TAG, "Path: " + path);

		// Every open viewer gets every close broadcast, so the id check keeps the others open. The
		// default of 0 applies when the extra is missing.
		closeReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				long idBroadcasted = intent.getLongExtra("PDF_ID", 0);
				if (idBroadcasted == id) {
					closePDF();
				}
			}
		};

		IntentFilter closeIntentFilter = new IntentFilter();
		closeIntentFilter.addAction("com.vixonic.pdf.CLOSE");

		registerReceiver(closeReceiver, closeIntentFilter);

		Log.d(TAG, "PDFViewer object created");

		openPDF();
	}

	protected void openPDF() {
		Log.d(TAG, "Opening PDF");

		File externalDir = Environment.getExternalStorageDirectory();
		// Built first from the raw path so pdfFile is still set if decoding throws. A decoded name
		// such as "a%20b.pdf" becomes "a b.pdf".
		File pdfFile = new File(externalDir, path);
		
		try {
			pdfFile = new File(externalDir, URLDecoder.decode(path, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// A missing file goes to closePDF, so the AIR side still gets PDF_CLOSE.
		if (pdfFile.exists()) {
			m_vPDF = new PDFViewer(this);

			String filename = pdfFile.getAbsolutePath();
			Log.d(TAG, "Full path: " + filename);
			if (filename != null) {
				// If a document is already held, it is closed before a new one is opened.
				if (m_doc != null) {
					m_vPDF.Close();
					m_doc.Close();
					m_doc = null;
				}
				m_doc = new Document();
				int ret = m_doc.Open(filename, null, null);
				// Any nonzero result finishes without opening the viewer or building the layout.
				switch (ret) {
				case -10:
					finish();
					break;
				case -3:
					finish();
					break;
				case -2:
					finish();
					break;
				case -1:
					finish();
					break;
				case 0:
					break;
				default:
					finish();
					break;
				}
				// Clearing m_doc after a failed open stops onDestroy from closing it.
				if (ret != 0) {
					m_doc = null;
					return;
				}
				m_vPDF.Open(0, m_doc);

				Log.d(TAG, "PDF Opened");

				createLayout();
			}
		} else {
			Log.d(TAG, "File doesn't exist");
			closePDF();
		}
	}

	private void createLayout() {
		// The button opens the same decoded file in the package set on the Intent. If no activity
		// answers, a dialog offers the market page or a toast.
		mOpenInWindowButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.d(TAG, "Open in external reader");
				try {
					File externalDir = Environment
							.getExternalStorageDirectory();
					File pdf = new File(externalDir,
							URLDecoder.decode(path, "UTF-8"));
					Uri uri = Uri.fromFile(pdf);
					Log.d(TAG, "Path to reader: " + uri.getPath());
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setPackage("com.adobe.reader");
					i.setDataAndType(uri, "application/pdf");
					// The viewer is not kept in recent apps and does not stack over its own
					// earlier instance.
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
					try {
						startActivity(i);
					} catch (ActivityNotFoundException e) {
						AlertDialog.Builder builder = new AlertDialog.Builder(
								activity);
						// Resource ids come from the AIR context when launched from it; otherwise
						// the R constants are used.
						builder.setMessage(
								context != null ? context.getResourceId("string.adobe_not_installed")
										: R.string.adobe_not_installed)
								.setPositiveButton(
										context != null ? context.getResourceId("string.install")
												: R.string.install,
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {
												Intent i = new Intent(
														Intent.ACTION_VIEW);
												i.setData(Uri
														.parse("market://details?id=com.adobe.reader"));
												startActivity(i);
											}
										})
								.setNegativeButton(
										context != null ? context.getResourceId("string.cancel")
												: R.string.cancel,
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {
												Toast.makeText(
														getBaseContext(),
														"Adobe Reader is needed to open this PDF.",
														Toast.LENGTH_SHORT)
														.show();
											}
										});
						AlertDialog dialog = builder.create();
						dialog.show();
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		});

		// Both views get the same scaled bounds. The buttons view is added second, so it is drawn
		// over the viewer. For example, 300x400 at 160 to 320 DPI gives 600x800.
		RelativeLayout layout = new RelativeLayout(this);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				size.getAdjustedWidth(), size.getAdjustedHeight());
		params.leftMargin = size.getAdjustedX();
		params.topMargin = size.getAdjustedY();
		layout.addView(m_vPDF, params);
		layout.addView(mButtonsView, params);
		setContentView(layout);

		// Any touch on the layout closes the viewer.
		layout.setOnTouchListener(this);
		Log.d(TAG, "Layout created");
		// Shows the buttons once when the layout first appears; the runnable hides them two
		// seconds later.
		onSingleTapUp();
	}

	protected Runnable hideButtonsRunnable = new Runnable() {

		@Override
		public void run() {
			mButtonsView.setVisibility(View.INVISIBLE);

		}
	};

	protected void closePDF() {
		// Runs once: the receiver is null after it, and unregistering twice throws.
		if (closeReceiver == null)
			return;
		unregisterReceiver(closeReceiver);
		closeReceiver = null;
		if (context != null) {
			// Tells the ActionScript side that the viewer closed. Nothing is sent when launched
			// without extras.
			context.dispatchStatusEventAsync("PDF_CLOSE", "");
		}
		Log.d(TAG, "PDF Closed");
		finish();
	}

	@Override
	protected void onDestroy() {
		// Tidies temp files, the viewer and the document whether or not closePDF ran, and the
		// receiver if it did not.
		Global.RemoveTmp();
		if (m_vPDF != null)
			m_vPDF.Close();
		if (m_doc != null)
			m_doc.Close();
		if (closeReceiver != null)
			unregisterReceiver(closeReceiver);
		super.onDestroy();
	}

	/**
	 * Returning false leaves the event unconsumed, but closePDF has already finished the activity.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		closePDF();
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret;
		// Only the first back press closes. Held-key repeats fall through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			closePDF();
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	/**
	 * Acts only while the buttons are hidden, so repeated calls do not queue more hide timers. The
	 * Handler is bound to the calling thread's looper, which here is the UI thread.
	 */
	public void onSingleTapUp() {
		if (mButtonsView.getVisibility() == View.INVISIBLE) {
			mButtonsView.setVisibility(View.VISIBLE);
			new Handler().postDelayed(hideButtonsRunnable, 2000);
		}
	}
}
