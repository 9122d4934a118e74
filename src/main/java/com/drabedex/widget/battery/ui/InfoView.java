/*
 * Builds the about page: a scrolling list of six clickable rows for website, version, feedback,
 * support, EULA and terms. Each row is found in the inflated layout and given the theme's icon and
 * background, a title, a shared default title colour, its click handler and a hidden summary. The
 * handlers are separate classes holding a reference back to this view; they read its context to
 * launch intents or dialogs and, for the email ones, its version string.
 */
package com.drabedex.widget.battery.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;

import com.drabedex.preference.RedirectInfo;
import com.drabedex.theme.ThemeManager;
import com.drabedex.theme.ThemeProvider;
import com.drabedex.widget.battery.FeedbackLanguageCheck;
import com.drabedex.widget.battery.LanguagePrefs;
import com.drabedex.widget.battery.LayoutIds;
import com.drabedex.widget.battery.Ids;
import com.drabedex.widget.battery.IdRes;

public final class InfoView extends ScrollView {
	/**
	 * Package-private so the email listeners can put it into their subject lines; the version row
	 * title shows the same value.
	 */
	String 									 version	            = "3.0";
	/**
	 * Field initializers run after the ScrollView constructor but before the constructor body, so
	 * every listener exists when the rows are wired below.
	 */
	private View.OnClickListener 			 websiteListener 		= new WebsiteClickListener(this);
	private View.OnClickListener 			 versionListener        = new VersionClickListener(this);
	private View.OnClickListener		 	 feedbackListener 		= new FeedbackEmailListener(this);
	private View.OnClickListener			 supportListener		= new SupportEmailListener(this);
	private View.OnClickListener			 eulaListener			= new EulaDialogListener(this);
	private View.OnClickListener			 termsListener			= new TermsDialogListener(this);
	private RedirectInfo 					 websiteItem;
	private RedirectInfo 					 versionItem;
	private RedirectInfo 					 feedbackItem;
	private RedirectInfo 					 supportItem;
	private RedirectInfo                     eulaItem;
	private RedirectInfo                     termsItem;
		
	
	public InfoView(Context context) {
		super(context, null);

		LayoutInflater l = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		l.inflate(LayoutIds.infoLayout, this);
		
		// Applied before any title string below is looked up.
		LanguagePrefs.applyLanguage(getContext()); 
		ThemeProvider theme = ThemeManager.getThemeProvider(getContext());
		
		// пункт метки: Website
		websiteItem = (RedirectInfo) findViewById(IdRes.websiteRow);
		websiteItem.setIcon(getContext().getResources().getDrawable(theme.getIconDrawable()));
		websiteItem.setTitle(getContext().getString(Ids.appName) + " - Sample Apps");
		// The title colour comes from a separate app-wide theme provider obtained through the
		// application context, while icon and background come from the theme resolved above.
		websiteItem.setTitleColor(com.drabedex.widget.battery.theme.ThemeProvider.getInstance(getContext().getApplicationContext()).getDefaultColor());
		websiteItem.setBackgroundResource(theme.getSecondaryBackground());
		websiteItem.setOnClickListener(websiteListener);
		// Each row shows only its title; the summary line is hidden.
		websiteItem.hideSummary();
		// пункт метки: версия
		versionItem = (RedirectInfo) findViewById(IdRes.versionRow);
		versionItem.setIcon(getContext().getResources().getDrawable(theme.getIconDrawable()));
		versionItem.setTitle(getContext().getString(Ids.versionTitle) + " - " + version);
		versionItem.setTitleColor(com.drabedex.widget.battery.theme.ThemeProvider.getInstance(getContext().getApplicationContext()).getDefaultColor());
		versionItem.setBackgroundResource(theme.getSecondaryBackground());
		versionItem.setOnClickListener(versionListener);
		versionItem.hideSummary();
		
		// пункт метки: Feedback
	    feedbackItem = (RedirectInfo) findViewById(IdRes.feedbackRow);
	    feedbackItem.setIcon(getContext().getResources().getDrawable(theme.getIconDrawable()));
	    feedbackItem.setTitle(getContext().getString(Ids.feedbackTitle));
	    feedbackItem.setTitleColor(com.drabedex.widget.battery.theme.ThemeProvider.getInstance(getContext().getApplicationContext()).getDefaultColor());
	    feedbackItem.setBackgroundResource(theme.getSecondaryBackground());
	    feedbackItem.setOnClickListener(feedbackListener);
	    feedbackItem.hideSummary();
	    // пункт метки: Support
		supportItem = (RedirectInfo) findViewById(IdRes.supportRow);
	    supportItem.setIcon(getContext().getResources().getDrawable(theme.getIconDrawable()));
	    supportItem.setTitle(getContext().getString(Ids.supportTitle));
	    supportItem.setTitleColor(com.drabedex.widget.battery.theme.ThemeProvider.getInstance(getContext().getApplicationContext()).getDefaultColor());
	    supportItem.setBackgroundResource(theme.getSecondaryBackground());
	    supportItem.setOnClickListener(supportListener);
	    supportItem.hideSummary();
	    
	    // The support row's visibility is set explicitly in both branches from
	    // FeedbackLanguageCheck, so it never depends on the layout default.
	    if (FeedbackLanguageCheck.isFeedbackAllowed(getContext()))
	    	supportItem.setVisibility(View.VISIBLE);
	    else 
	    	supportItem.setVisibility(View.GONE);
	    
	    // пункт метки: EULA
	    eulaItem = (RedirectInfo) findViewById(IdRes.eulaRow);
	    eulaItem.setIcon(getContext().getResources().getDrawable(theme.getIconDrawable()));
	    // Unlike the other rows, this title is a literal and does not change with the language
	    // setting.
	    eulaItem.setTitle("EULA");
	    eulaItem.setTitleColor(com.drabedex.widget.battery.theme.ThemeProvider.getInstance(getContext().getApplicationContext()).getDefaultColor());
	    eulaItem.setBackgroundResource(theme.getSecondaryBackground());
	    eulaItem.setOnClickListener(eulaListener);
	    eulaItem.hideSummary();
	    
	    // пункт метки: TERMS
		termsItem = (RedirectInfo) findViewById(IdRes.termsRow);
	    termsItem.setIcon(getContext().getResources().getDrawable(theme.getIconDrawable()));
	    termsItem.setTitle(getContext().getString(Ids.termsTitle));
	    termsItem.setTitleColor(com.drabedex.widget.battery.theme.ThemeProvider.getInstance(getContext().getApplicationContext()).getDefaultColor());
	    termsItem.setBackgroundResource(theme.getSecondaryBackground());
	    termsItem.setOnClickListener(termsListener);
	    termsItem.hideSummary();
	}
}
