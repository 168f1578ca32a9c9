/*
 * Supplies the cells of one level's grid, each showing a placeholder image and either "??" or the
 * object's localized name, depending on whether the saved progress marks that object as guessed.
 * The cell count comes from ObjectCatalog.allObjectIds for the level. Each cell's object id comes
 * from that level's group array at the cell's position. Progress is read through the static store
 * held by NivelActivity, so that store must exist before the grid is drawn.
 */
package com.sollatro.adivinaeljuego;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class ObjectGridAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Level index, handled as 0 to 7 by the switch in getView; it picks both the count row and the
	 * group array.
	 */
	private int level;

	public ObjectGridAdapter(Context context, int level) {
		this.context = context;
		this.level = level;
	}

	public int getCount() {
		return ObjectCatalog.allObjectIds[level].length;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View grid;
		final ImageView imageView;
		// A recycled cell is reused when the grid offers one, and a layout is inflated only when
		// there is none.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			grid = inflater.inflate(R.layout.item, null);
		} else {
			grid = convertView;
		}

		// Generar el grid.
		int[] ids = {};
		// Obtener la matriz desde donde tiene que cargar el grid.
		switch (level) {
		case 0:
			ids = ObjectCatalog.group1Ids;
			break;
		case 1:
			ids = ObjectCatalog.group2Ids;
			break;
		case 2:
			ids = ObjectCatalog.group3Ids;
			break;
		case 3:
			ids = ObjectCatalog.group4Ids;
			break;
		case 4:
			ids = ObjectCatalog.group5Ids;
			break;
		case 5:
			ids = ObjectCatalog.group6Ids;
			break;
		case 6:
			ids = ObjectCatalog.group7Ids;
			break;
		case 7:
			ids = ObjectCatalog.group8Ids;
			break;
		}

		// For a level outside 0 to 7 the switch leaves ids empty, so indexing it throws
		// ArrayIndexOutOfBoundsException.
		int current = ids[position];
		boolean unlocked = NivelActivity.progressStore.isGuessed(current);
		final Typeface font = Typeface.createFromAsset(
				grid.getContext().getAssets(), "fonts/font.ttf");

		// Obtener el gridview, el imageview y bloquear o no bloquear
		// el juego según esté completado o no.
		TextView textView = (TextView) grid
				.findViewById(R.id.grid_item_label);
		textView.setTypeface(font);
		if (!unlocked) {
			textView.setText("??");
		} else {
			// Object ids are 1-based against objectNames, so id 12 reads objectNames[11].
			textView.setText(grid.getContext().getString(
					ObjectCatalog.objectNames[current - 1]));
		}
		imageView = (ImageView) grid.findViewById(R.id.grid_item_image);
		imageView.setImageResource(R.drawable.botonsmall);

		return grid;
	}
}
