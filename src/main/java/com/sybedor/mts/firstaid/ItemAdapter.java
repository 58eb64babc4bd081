/*
 * Builds each list row from a ListItem: its title, an optional picture from the assets Images/
 * folder, and, for PHONE entries, a fixed phone icon that replaces whatever picture was set. Rows
 * are reused through convertView, so every view property must be set again on each call.
 */
package com.sybedor.mts.firstaid;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

class ItemAdapter extends ArrayAdapter {

	public ItemAdapter(final Context context, final ArrayList items) {
		super(context, R.layout.list_item, items);
	}

	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
		ListItem listItem = (ListItem) getItem(position);
		View view = convertView;

		// A new row is inflated only when the list offers none to reuse. attachToRoot is false
		// because the ListView adds the row itself.
		if (view == null) {
			view = LayoutInflater.from(getContext()).inflate(R.layout.list_item, parent, false);
		}

		TextView textView = (TextView) view.findViewById(R.id.title);
		textView.setText(listItem.getName());

		ImageView imageView = (ImageView) view.findViewById(R.id.image);
		try {
			// A null image name hides the image. Otherwise the name is a file under assets Images/. A
			// failed open is only logged, and the recycled row keeps its previous picture.
			if (listItem.getImageName() == null) {
				imageView.setVisibility(View.GONE);
			} else {
				InputStream stream = getContext().getAssets().open("Images/" + listItem.getImageName());
				imageView.setImageDrawable(
						Drawable.createFromStream(stream, null));
				stream.close();
				imageView.setVisibility(View.VISIBLE);
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		}

		// This check runs after the asset branch. For PHONE entries the phone icon overrides any
		// asset picture and also undoes the GONE set for a null image name.
		if (listItem.getType().equals(ItemType.Kind.PHONE)) {
			imageView.setImageResource(R.drawable.ic_list_item_phone);
			imageView.setVisibility(View.VISIBLE);
		}

		return view;
	}
}
