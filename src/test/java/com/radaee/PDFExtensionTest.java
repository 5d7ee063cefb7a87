/*
 * Runs the PDF extension under AirHost. Files are written onto emulated external storage, and the
 * viewer activity is started through setSize, setPath and open. The tests check its layout, its
 * buttons, the ways it closes, how it handles bad files and its external-reader button.
 */
package com.radaee;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import com.radaee.reader.PDFViewer;
import com.radaee.reader.PDFViewerAct;
import host.AirHost;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PDFExtensionTest {
	AirHost host = new AirHost(new PDFExtension());

	static File file(String path, String content) throws IOException {
		// Paths are relative to external storage, as setPath expects them, and parent folders are
		// created first.
		File file = new File(Environment.getExternalStorageDirectory(), path);
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), content);
		return file;
	}

	PDFViewerAct open(String path) {
		// This is the same box as in the video tests; it is expected below as 20, 40, 600 by 400.
		host.call("setSize", 10, 20, 300, 200, 160, 320);
		host.call("setPath", path);
		host.call("open");
		return host.started(PDFViewerAct.class);
	}

	/** The viewer's layout: the page view, then the buttons overlay. */
	static ViewGroup layout(Activity viewer) {
		// Child 0 of the content view is the viewer's own layout, or null when the viewer set no
		// layout.
		return (ViewGroup) ((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0);
	}

	static int[] box(View view) {
		RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) view.getLayoutParams();
		return new int[] {p.leftMargin, p.topMargin, p.width, p.height};
	}

	@Test
	public void openShowsThePageAtTheAdjustedBoxWithButtonsForTwoSeconds() throws IOException {
		file("docs/my file.pdf", "%PDF-1.4\n");
		// The space is URL-encoded as %20, yet the file whose name has a real space opens.
		PDFViewerAct viewer = open("docs/my%20file.pdf");
		View page = layout(viewer).getChildAt(0), buttons = layout(viewer).getChildAt(1);
		assertTrue(page instanceof PDFViewer);
		assertArrayEquals(new int[] {20, 40, 600, 400}, box(page));
		assertEquals(View.VISIBLE, buttons.getVisibility());
		// The buttons overlay hides after two seconds of main-looper time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(View.INVISIBLE, buttons.getVisibility());
		assertFalse(viewer.isFinishing());
	}

	@Test
	public void closeATouchOrBackTellAirAndFinish() throws IOException {
		file("a.pdf", "%PDF-1.4\n");
		// Three viewers close three ways: through the close function, through a single ACTION_DOWN
		// on the layout, and through the back key.
		PDFViewerAct byFunction = open("a.pdf");
		host.call("close");
		PDFViewerAct byTouch = open("a.pdf");
		long now = SystemClock.uptimeMillis();
		layout(byTouch).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		PDFViewerAct byBack = open("a.pdf");
		assertTrue(byBack.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		// A second back press still returns true but sends no second PDF_CLOSE, as the three
		// events below show.
		assertTrue(byBack.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(byFunction.isFinishing() && byTouch.isFinishing() && byBack.isFinishing());
		assertEquals("[PDF_CLOSE(), PDF_CLOSE(), PDF_CLOSE()]", host.context.statusEvents.toString());
	}

	@Test
	public void aMissingFileClosesTheViewerAndAFileThatIsNoPdfFinishesIt() throws IOException {
		// A missing file makes the viewer finish and send PDF_CLOSE.
		assertTrue(open("missing.pdf").isFinishing());
		assertEquals("[PDF_CLOSE()]", host.context.statusEvents.toString());
		file("notes.pdf", "plain text");
		PDFViewerAct notPdf = open("notes.pdf");
		assertTrue(notPdf.isFinishing());
		// A file without the PDF header finishes the viewer before any layout is set, and sends no
		// status event.
		assertNull(layout(notPdf));
		assertEquals("[PDF_CLOSE()]", host.context.statusEvents.toString());
	}

	@Test
	public void theButtonOpensTheExternalReaderOrOffersToInstallIt() throws IOException {
		File pdf = file("a.pdf", "%PDF-1.4\n");
		PDFViewerAct viewer = open("a.pdf");
		View button = layout(viewer).getChildAt(1).findViewById(host.context.getResourceId("id.openInWindowButton"));
		button.performClick();
		// The first click starts the external reader with a file URI and the PDF MIME type.
		Intent reader = shadowOf(viewer).getNextStartedActivity();
		assertEquals("com.adobe.reader", reader.getPackage());
		assertEquals(Uri.fromFile(pdf), reader.getData());
		assertEquals("application/pdf", reader.getType());

		// From here Robolectric fails to start activities that nothing resolves, so the click
		// finds no reader and shows a dialog instead.
		shadowOf(viewer.getApplication()).checkActivities(true);
		button.performClick();
		// Declining the install dialog shows a toast.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Adobe Reader is needed to open this PDF.", ShadowToast.getTextOfLatestToast());
		button.performClick();
		// Resolution checks are turned off before accepting, so the store intent is recorded
		// instead of failing.
		shadowOf(viewer.getApplication()).checkActivities(false);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Uri.parse("market://details?id=com.adobe.reader"), shadowOf(viewer).getNextStartedActivity().getData());
	}

	@Test
	public void startedWithoutExtrasItOpensItsDefaultPathWithItsOwnLayout() throws IOException {
		// Started with no intent extras, the viewer opens a built-in path under external storage,
		// uses its own layout and places the page at 0, 0, 600 by 800.
		file("Vixonic/uploads/netzwerk_20120930_141726_F4B912A2-74E5-746F-E787-171C10ACAC5D.pdf", "%PDF-1.4\n");
		PDFViewerAct viewer = Robolectric.buildActivity(PDFViewerAct.class).setup().get();
		assertArrayEquals(new int[] {0, 0, 600, 800}, box(layout(viewer).getChildAt(0)));
		assertNotNull(layout(viewer).getChildAt(1).findViewById(R.id.openInWindowButton));
		assertFalse(viewer.isFinishing());
	}
}
