/*
 * Renders medicine chest rows: an optional picture from the assets Images/ folder and a
 * CheckedTextView whose text and check mark come from the MedicineChestItem. On a reused row, the
 * text, the check mark and the picture's visibility are set again on each call. If opening the
 * picture fails, the exception is only logged.
 */
package com.sybedor.mts.firstaid;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

class MedicineChestAdapter extends ArrayAdapter {
	public MedicineChestAdapter(final Context context, final ArrayList items) {
		super(context, R.layout.list_medicine_chest, items);
	}

	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {

		MedicineChestItem item = (MedicineChestItem) getItem(position);
		View view = convertView;

		if (view == null) {
			view = LayoutInflater.from(getContext()).inflate(R.layout.list_medicine_chest, parent, false);
		}

		ImageView image = (ImageView) view.findViewById(R.id.image);
		try {
			// A null image name hides the picture. The image view is made visible again only after
			// a picture loads.
			if (item.getImageName() == null) {
				image.setVisibility(View.GONE);
			} else {
				InputStream stream = getContext().getAssets().open("Images/" + item.getImageName());
				image.setImageDrawable(Drawable.createFromStream(stream, null));
				stream.close();
				image.setVisibility(View.VISIBLE);
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		}

		CheckedTextView checkedTextView = (CheckedTextView) view.findViewById(R.id.text);
		checkedTextView.setText(item.getText());
		// The check mark is set from the model on every call, so a reused row never shows another
		// item's state.
		checkedTextView.setChecked(item.isChecked());
		return view;
	}
}
