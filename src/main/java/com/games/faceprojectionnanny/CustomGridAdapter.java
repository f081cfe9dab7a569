/*
 * Feeds a grid one tile per Customlib in the given list, showing its bitmap and app name.
 * Positions double as item ids, and a recycled tile view is reused rather than inflated again.
 */
package com.games.faceprojectionnanny;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class CustomGridAdapter extends BaseAdapter {
	private Context context;
	private List<Customlib> apps;

	public CustomGridAdapter(Context context, List<Customlib> apps) {
		this.context = context;
		this.apps = apps;
	}

	@Override
	public int getCount() {
		return apps.size();
	}

	@Override
	public Object getItem(int position) {
		return apps.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.grid_item, parent, false);
		}
		Customlib app = apps.get(position);
		ImageView icon = convertView.findViewById(R.id.appicon);
		// A recycled view still holds its old image, so both branches must set one. An entry
		// without a bitmap gets the noicon drawable.
		if (app.getImage() != null) {
			icon.setImageBitmap(app.getImage());
		} else {
			icon.setImageResource(R.drawable.noicon);
		}
		((TextView) convertView.findViewById(R.id.appname)).setText(app
				.getAppName());
		return convertView;
	}
}
