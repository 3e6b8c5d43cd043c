package com.belrelia.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrelia.android.R;

/**
 * Item widget for the Sliding Menu list.
 * Defined in the XML layout file. Example:
 *     <com.belrelia.android.widget.SlidingMenuItem
 *         android:id="@+id/menu_items_history"
 *         android:layout_width="fill_parent"
 *         android:layout_height="wrap_content"
 *         app:item_icon="@drawable/ic_menu_recent_history"
 *         app:item_text="@string/menu_items_history" />
 */
public class SlidingMenuItem extends RelativeLayout {
	
	/**
	 * Programmatically constructor
	 * @param context
	 */
	public SlidingMenuItem(Context context, int id) {
		// This constructor sets only the id and never inflates the item layout or reads the item
		// attributes, so the item's text and icon views do not exist here.
		super(context);
		setId(id);
	}
	
	/**
	 * XML Inflation constructor
	 * @param context
	 * @param attrs
	 */
	public SlidingMenuItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// Ensure we can detect clicks
		setClickable(true);
		setGravity(Gravity.CENTER_VERTICAL);
		// Inflation must precede the findViewById calls below, which look up views of the inflated
		// layout attached to this view.
		LayoutInflater.from(context).inflate(R.layout.widget_sliding_menu_item, this, true);
		
		// Load our attributes
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SlidingMenuItem, 0, 0);
		
		// Insert our attributes (index 1: item_text, 0: item_icon)
		String itemText = array.getString(1);
		// Both item_text and item_icon are required, so a layout that omits either fails at
		// inflation rather than showing an empty row.
		if(itemText == null) { throw new IllegalArgumentException("Attribute item_text is required."); }
		TextView tv = (TextView)findViewById(R.id.sliding_menu_item_text);
		tv.setText(itemText);
		
		// Zero is the default when the attribute is missing, so a zero result is treated as a
		// missing icon.
		int iconId = array.getResourceId(0, 0);
		if(iconId == 0) { throw new IllegalArgumentException("Attribute item_icon is required."); }
		ImageView iv = (ImageView)findViewById(R.id.sliding_menu_item_icon);
		iv.setImageDrawable(getResources().getDrawable(iconId));
		
		// Check for a sponsor (index 2: sponsor icon, 3: sponsor text)
		int sponsorIconId = array.getResourceId(2, 0);
		View sponsor = findViewById(R.id.sliding_menu_item_sponsor);
		// The sponsor view is made visible only when a sponsor icon is given; sponsor text is
		// optional and shown only alongside that icon.
		if(sponsorIconId != 0) {
			sponsor.setVisibility(View.VISIBLE);
			String sponsorText = array.getString(3);
			iv = (ImageView)findViewById(R.id.sliding_menu_item_sponsor_icon);
			iv.setImageDrawable(getResources().getDrawable(sponsorIconId));
			if(sponsorText != null) { 
				tv = (TextView)findViewById(R.id.sliding_menu_item_sponsor_text);
				tv.setText(sponsorText);
			}
		}
		
		// Clean up
		array.recycle();
	}

}
