/*
 * Opens FeedbackSubmitActivity for a tapped feedback row and passes the row's trimmed title under
 * the "titlecontent" extra, which FeedbackSubmitFragment reads back. It is started through the
 * fragment with request code 1, so the result reaches FeedbackFragment.onActivityResult.
 */
package core.android.business.generic.recycler.view.business.activity;

import android.content.Intent;
import android.view.View;

import core.android.business.viewV2.FeedBackItem;

class FeedbackItemClickListener implements View.OnClickListener {
    final FeedbackAdapter adapter;
    final FeedBackItem item;

    FeedbackItemClickListener(FeedbackAdapter adapter, FeedBackItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.fragment.getContext(), FeedbackSubmitActivity.class);
        intent.putExtra("titlecontent", item.titleText.getText().toString().trim());
        adapter.fragment.startActivityForResult(intent, 1);
    }
}
