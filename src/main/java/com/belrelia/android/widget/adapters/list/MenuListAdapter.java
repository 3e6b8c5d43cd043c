/*
 * Drives the side menu as a RecyclerView with a header row, one row per menu title and a feedback
 * footer. Positions map as 0 for the header, 1 to n for titles and n + 1 for the footer, and
 * getItemViewType and onBindViewHolder both rely on that layout. Row and header holders hand
 * clicks and their text views to AXSMainActivity, which the context must be; the footer composes a
 * feedback email with app and device details.
 */
package com.belrelia.android.widget.adapters.list;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.belrelia.android.R;
import com.belrelia.android.activity.main.AXSMainActivity;
import com.belrelia.android.api.identity.models.UserIdentity;
import com.belrelia.android.api.models.UserInfo;
import com.belrelia.android.persistence.prefs.Datastore;

import java.util.ArrayList;

public class MenuListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  private final Context context;
  /**
   * Parallel to menuIds: entry i is the title of row i + 1, and menuIds entry i is that row's view
   * id.
   */
  private ArrayList<String> menuTitles;
  private ArrayList<Integer> menuIds;

  private static final int HEADER_VIEW = 1;
  private static final int MENU_VIEW = 2;
  private static final int FOOTER_VIEW = 3;

  public MenuListAdapter(Context context, ArrayList<String> objects, ArrayList<Integer> ids) {
    this.menuTitles = objects;
    this.menuIds = ids;
    this.context = context;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Stays null only for a view type other than the three below.
    RecyclerView.ViewHolder vh = null;
    if (viewType == HEADER_VIEW) {
      View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_item_header_row, parent, false);
      vh = new CustomHeaderViewHolder(v);
    } else if (viewType == MENU_VIEW) {
      View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_item_row, parent, false);
      vh = new CustomViewHolder(v);
    } else if (viewType == FOOTER_VIEW) {
      View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_item_footer_row, parent, false);
      vh = new CustomFooterViewHolder(v);
    }
    return vh;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    // Header text and listeners are set once in CustomHeaderViewHolder's constructor, so binding
    // adds nothing.
    if (position == 0) { //If its the header view, return
      return;
    }

    if (position == menuTitles.size() + 1) //If its the footer view, return; + 1 because of
    // header row
    {
      //We have already set the footer using the onClickListener
      // No need to do anything
      return;
    }

    // Positions 1 to n always get MENU_VIEW, so this cast holds for every row that reaches here.
    CustomViewHolder customViewHolder = (CustomViewHolder) viewHolder;
    //Setting text over here
    customViewHolder.menuTitle.setText(menuTitles.get(position - 1));

    //This is finding the id by the position. Position - 1 is done because we have 1 header view
    customViewHolder.itemView.setId(menuIds.get(position - 1));
  }



  @Override
  public int getItemCount() {
    // With 3 titles this gives 5 rows: header at 0, titles at 1 to 3, footer at 4. A null list
    // gives 0, so no type lookups happen.
    return menuTitles != null ? menuTitles.size() + 2 : 0; // +2 accounts for the header and footer views
  }

  @Override
  public int getItemViewType(int position) {
    if (position == 0) {
      return HEADER_VIEW;
    }
    else if(position > 0 && position <= menuTitles.size())
    {
        return MENU_VIEW;
    }
    else if(position > menuTitles.size())
    {
      return FOOTER_VIEW;
    }
    else
    {
      return super.getItemViewType(position);
    }
  }

  public class CustomViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    TextView menuTitle;

    public CustomViewHolder(View view) {
      super(view);
      // The whole row is clickable; the click passes the row view, whose id was set from menuIds
      // during binding.
      view.setOnClickListener(this);
      this.menuTitle = (TextView)view.findViewById(R.id.menu_title);;
    }

    @Override
    public void onClick(View view) {
      getMainActivity().slidingMenuItemClicked(view);
    }
  }

  public class CustomHeaderViewHolder extends RecyclerView.ViewHolder
  {
    TextView locationText;
    TextView accountText;
    TextView signInText;
    TextView signUpText;

    public CustomHeaderViewHolder(View view) {
      super(view);
      locationText = (TextView) view.findViewById(R.id.locationText);
      // The activity receives each header text view through a setter, so it keeps references to
      // views owned by this holder.
      getMainActivity().setLocationText(locationText);
      // Store this location somewhere. Will need to update the content when modified
      locationText.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          getMainActivity().locationClicked(v);
        }
      });

      // Store this name somewhere. Will need to update the content when modified
      accountText = (TextView) view.findViewById(R.id.nameText);
      getMainActivity().setAccountText(accountText);
      accountText.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          getMainActivity().accountClicked(v);
        }
      });

      signInText = (TextView) view.findViewById(R.id.signInText);
      getMainActivity().setSignInText(signInText);
      signInText.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The visible label picks the action: the sign-in string opens sign-in, the My Events
          // string opens that screen, and any other text does nothing.
          if(signInText.getText().equals(getMainActivity().getResources().getString(R.string.sign_in_title))) {
            getMainActivity().switchContentFragment(R.id.side_menu_sign_in);
          }
          else if(signInText.getText().equals(getMainActivity().getResources().getString(R.string.my_events))){
            getMainActivity().switchContentFragment(R.id.hamburger_menu_my_events);
          }
        }
      });

      signUpText = (TextView) view.findViewById(R.id.signUpText);
      getMainActivity().setSignUpText(signUpText);
      signUpText.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Same pattern as sign-in: the label set below decides between sign-up and messages.
          if(signUpText.getText().equals(getMainActivity().getResources().getString(R.string.sign_up_title))) {
            getMainActivity().switchContentFragment(R.id.side_menu_sign_up);
          }
          else if(signUpText.getText().equals(getMainActivity().getResources().getString(R.string.messages_label))){
            getMainActivity().switchContentFragment(R.id.messages);
          }
        }
      });

      // Saved user info means signed in: the greeting is formatted with the first name and the two
      // links become My Events and Messages; otherwise they read Sign in and Sign up. Because this
      // runs in the constructor, labels reflect the state when the holder was created.
      UserInfo userinfo = getMainActivity().getDatastore().getUserInfo();
      if (userinfo != null){
          accountText.setText(
                  String.format(getMainActivity().getString(R.string.menu_header_greeting),
                  userinfo.firstName));

          signInText.setText(R.string.my_events);
          signUpText.setText(R.string.messages_label);
      }
      else {
          signInText.setText(R.string.sign_in_title);
          signUpText.setText(R.string.sign_up_title);
      }
    }
  }

  public class CustomFooterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public CustomFooterViewHolder(View view) {
      super(view);
      view.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
      try {
        // Trigger analytics event for feedback
        getMainActivity().getGlobalAnalyticsProvier().logAction("menu_feedback_tapped");

        // The tap is logged before any details are read, so it is recorded even when no mail app
        // is found.
        Datastore appDataStore = getMainActivity().getDatastore();
        UserIdentity userIdentity = appDataStore.getUserIdentity();
        String extraDetails;

        // Details are HTML, each line ending in <br/> so Html.fromHtml renders separate lines; the
        // phone model line comes last with no break.
        extraDetails = "";
        String axs_appid = "";
        // Each detail line is added only when its value is non-null, e.g. a missing identity or
        // app id skips the App ID line.
        if(userIdentity != null) {
          axs_appid = userIdentity.getAxsAppId();
          if (axs_appid != null) {
            extraDetails += "App ID: " + axs_appid + "<br/>";
          }
        }
        String app_version = getAppVersion();
        if(app_version != null){
          extraDetails += "App Version: " + app_version + "<br/>";
        }
        String os_version = android.os.Build.VERSION.RELEASE;
        if(os_version != null){
          extraDetails += "OS Version: Android " + os_version + "<br/>";
        }
        String phone_vendor = android.os.Build.MANUFACTURER;
        String phone_model = android.os.Build.MODEL;
        if(phone_vendor != null){
          extraDetails += "Phone Model: " + phone_vendor + " " + phone_model;
        }

        String extraDetailsFooter = "";
        // With no details at all the email text stays empty rather than a footer template with
        // nothing in it.
        if (extraDetails.length() > 0) {
          extraDetailsFooter = String.format(getMainActivity().getResources().getString(R.string.feedback_footer), extraDetails);
        }
        final Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { "feedback@support.example" });
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, getMainActivity().getResources().getString(R.string.email_subject));
        emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(extraDetailsFooter));
        // The message/rfc822 type asks for apps that handle email messages.
        emailIntent.setType("message/rfc822");

        getMainActivity().startActivity(Intent.createChooser(emailIntent,
            getMainActivity().getResources().getString(R.string.chooser_title)));
      } catch (ActivityNotFoundException e) {
        // No activity able to take the chooser intent leads to a short error toast instead of a
        // crash.
        Toast.makeText(getMainActivity(), getMainActivity().getResources().getString(R.string.email_client_error),
            Toast.LENGTH_SHORT).show();
      }
    }
  }

  /**
   * Assumes the adapter's context is an AXSMainActivity; any other context throws
   * ClassCastException on first use.
   */
  private AXSMainActivity getMainActivity() {
    return (AXSMainActivity)context;
  }

  /**
   * Reads versionName for this package; null when the package lookup fails, which drops the
   * version line from the feedback.
   */
  private String getAppVersion() {
    try {
      return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    } catch (PackageManager.NameNotFoundException e) {
      return null;
    }
  }
}
