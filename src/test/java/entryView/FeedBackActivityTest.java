/*
 * Robolectric tests of FeedBackActivity's submit path against NineServer. Without server labels
 * the screen offers 8 default tags. After XgService is started with the label-check extra, it
 * offers the server's 4 labels. Submitting without a tag or with empty content only shows a toast.
 * An empty contact triggers a dialog, and answering no sends the report anyway. The helpers open
 * the screen through AppHost, collect the visible tags from a two-level layout of rows, and click
 * a tag through the ancestor that carries a String tag.
 */
package entryView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.xg.nine.R;

import java.util.ArrayList;
import java.util.List;

import manage.AppHost;
import service.XgService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.NineServer;

/** The feedback screen: a tag, content and contact go to the server; what is missing is refused. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

	@Test
	public void submitsTheChosenTagContentAndContact() throws Exception {
		NineServer server = NineServer.startForApp();
		FeedBackActivity activity = open();
		List<TextView> tags = tags(activity);
		assertEquals(8, tags.size()); // no labels from the server yet: the defaults
		assertEquals("APP使用", tags.get(0).getText().toString());
		// The fourth default tag. Its text becomes the report's title, which is asserted below.
		clickTag(tags.get(3));
		((EditText) activity.findViewById(R.id.edittext_input_content)).setText("快递一直没到");
		((EditText) activity.findViewById(R.id.edittext_input_contact)).setText("qq 12345");
		activity.findViewById(R.id.button_submit).performClick();
		// Leaves time for the upload to reach the server before the last report is read.
		AppHost.idle(1500);
		JSONObject report = server.feedbackReports().get(server.feedbackReports().size() - 1);
		assertEquals("快递一直没到", report.getString("content"));
		assertEquals("发货问题", report.getString("title"));
		assertEquals("qq 12345", report.getString("contact"));
		// The dialog after submitting must not be the one titled with the upload-failed string.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		TextView title = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dlg_title_text);
		assertTrue(!title.getText().toString().equals(activity.getString(R.string.str_upload_failed)));
	}

	@Test
	public void refusesMissingTagOrContentAndOffersServerLabels() throws Exception {
		NineServer server = NineServer.startForApp();
		// Baseline, so the later asserts count only the reports this test sends.
		int before = server.feedbackReports().size();
		// the service fetches the server's labels, which the screen then offers
		Robolectric.buildService(XgService.class, new Intent().putExtra("KEY_CHECK_FEEDBACK_LABLE", true))
				.create().startCommand(0, 1);
		// The label fetch must finish before the screen opens, because the tags are built when it
		// opens.
		AppHost.idle(1500);
		FeedBackActivity activity = open();
		List<TextView> tags = tags(activity);
		assertEquals(4, tags.size());
		assertEquals("功能建议", tags.get(0).getText().toString());

		((EditText) activity.findViewById(R.id.edittext_input_content)).setText("建议加夜间模式");
		// No tag has been chosen yet, so the type prompt is shown.
		activity.findViewById(R.id.button_submit).performClick();
		assertEquals(activity.getString(R.string.str_choose_feedback_type), ShadowToast.getTextOfLatestToast());
		clickTag(tags.get(0));
		((EditText) activity.findViewById(R.id.edittext_input_content)).setText("");
		// Content is cleared while a tag is chosen, so the empty-content warning is shown.
		activity.findViewById(R.id.button_submit).performClick();
		assertEquals(activity.getString(R.string.str_empty_warnning), ShadowToast.getTextOfLatestToast());
		AppHost.idle(500);
		// After a short wait, neither refused submit has reached the server.
		assertEquals(before, server.feedbackReports().size());

		// an empty contact is asked about once; "no" sends without it
		((EditText) activity.findViewById(R.id.edittext_input_content)).setText("建议加夜间模式");
		// Content and tag are set but the contact is empty, so a dialog asks first.
		activity.findViewById(R.id.button_submit).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dlg_btn_no).performClick();
		AppHost.idle(1500);
		assertEquals(before + 1, server.feedbackReports().size());
		// The new report is at index before, and its title is the chosen server label.
		assertEquals("功能建议", server.feedbackReports().get(before).getString("title"));
	}

	private static FeedBackActivity open() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		return (FeedBackActivity) AppHost.run(new Intent(app, FeedBackActivity.class), 1);
	}

	private static List<TextView> tags(FeedBackActivity activity) {
		List<TextView> out = new ArrayList<TextView>();
		ViewGroup rows = (ViewGroup) activity.findViewById(R.id.layout_feedback_tags);
		for (int r = 0; r < rows.getChildCount(); r++) {
			// Only ViewGroup children are treated as rows; any other child is skipped.
			if (!(rows.getChildAt(r) instanceof ViewGroup)) continue;
			ViewGroup row = (ViewGroup) rows.getChildAt(r);
			for (int c = 0; c < row.getChildCount(); c++) {
				TextView tag = (TextView) row.getChildAt(c).findViewById(R.id.text_report_tag);
				// Hidden tag views are left out, so the counts above include only visible tags.
				if (tag != null && tag.getVisibility() == View.VISIBLE) out.add(tag);
			}
		}
		return out;
	}

	private static void clickTag(TextView tag) {
		// Walks up from the tag itself and clicks the first view whose tag is a String. If none is
		// found, nothing is clicked.
		for (View v = tag; v != null; v = (View) v.getParent()) {
			if (v.getTag() instanceof String) {
				v.performClick();
				return;
			}
		}
	}
}
