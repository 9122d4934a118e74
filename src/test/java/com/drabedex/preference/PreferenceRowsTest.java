/*
 * Robolectric tests of the custom preference rows: a list row, a toggle row and an edit-text row.
 * Each row is attached to a fresh activity with a preference key and a listener that records every
 * changed key. The tests check the stored value, the summary or image shown, and that cancel
 * leaves both the value and the listener untouched. They also check theme colours and disabled
 * grey, and that an open dialog with its typed text survives view state saved and restored through
 * a parcel.
 */
package com.drabedex.preference;

import static com.drabedex.widget.battery.dashboard.AppSetup.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Parcelable;
import android.util.SparseArray;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import com.drabedex.widget.battery.ArrayIds;
import com.drabedex.widget.battery.dashboard.R;

@RunWith(RobolectricTestRunner.class)
public class PreferenceRowsTest {
  private Activity activity;
  private final List<String> changed = new ArrayList<String>();
  /**
   * Records keys in order so tests can assert exactly which changes were reported and how many.
   */
  private final SharedPreferences.OnSharedPreferenceChangeListener listener = (prefs, key) -> changed.add(key);

  @Before
  public void setUp() {
    newProcess();
    activity = Robolectric.setupActivity(Activity.class);
  }

  private <T extends Preference> T attach(T row, String key) {
    // A view id is needed for saveHierarchyState and restoreHierarchyState to keep and find the
    // row's state.
    row.setId(R.id.theme_pref);
    // The key passed to setValue is the one the tests later read from prefs().
    row.setValue(key);
    row.setChangeListener(listener);
    LinearLayout parent = new LinearLayout(activity);
    parent.addView(row);
    // Each call replaces the content view, so only the last attached row is on screen.
    activity.setContentView(parent);
    return row;
  }

  private ListPreference themeList() {
    ListPreference row = new ListPreference(activity, null);
    // Per the assertions below, value "0" shows as "Light" and "1" as "Dark".
    row.setEntriesRes(ArrayIds.theme_entries);
    row.setEntryValuesRes(ArrayIds.theme_values);
    row.setSelectedValue("0");
    return attach(row, "com.drabedex.theme_a");
  }

  @Test
  public void choosingAListEntryStoresItsValueShowsItAndTellsTheListener() {
    ListPreference row = themeList();
    assertEquals("Light", ((TextView) row.findViewById(android.R.id.summary)).getText().toString());
    row.performClick();
    // Item 1 is the second entry; choosing it stores "1" and updates the summary.
    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
    idle();
    assertEquals("1", prefs().getString("com.drabedex.theme_a", null));
    assertEquals("Dark", ((TextView) row.findViewById(android.R.id.summary)).getText().toString());
    assertEquals(List.of("com.drabedex.theme_a"), changed);

    row.performClick();
    // Cancel keeps the stored "1" and adds no listener call, so changed still holds one key.
    ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
    idle();
    assertEquals("1", prefs().getString("com.drabedex.theme_a", null));
    assertEquals(1, changed.size());
  }

  @Test
  public void aToggleFlipsItsStoredValueAndImageOnEachTap() {
    TogglePreference row = attach(new TogglePreference(activity, null), "b4");
    // The assertions show the first drawable used when checked and the second when unchecked.
    row.setToggleDrawables(activity.getResources().getDrawable(R.drawable.light_check), activity.getResources().getDrawable(R.drawable.light_pressed));
    // The toggle image is the first child of the row's widget_frame layout.
    ImageView image = (ImageView) ((LinearLayout) row.findViewById(android.R.id.widget_frame)).getChildAt(0);
    assertEquals(R.drawable.light_pressed, shadowOf(image.getDrawable()).getCreatedFromResId());
    row.performClick();
    assertTrue(prefs().getBoolean("b4", false));
    assertTrue(row.isChecked());
    assertEquals(R.drawable.light_check, shadowOf(image.getDrawable()).getCreatedFromResId());
    row.performClick();
    assertFalse(prefs().getBoolean("b4", true));
    // Each tap is reported, so two taps record the key twice.
    assertEquals(List.of("b4", "b4"), changed);
  }

  @Test
  public void anAttachedRowTakesTheThemesLookAndGreysOutWhenDisabled() {
    ListPreference row = new ListPreference(activity, null);
    // With a theme provider from the application, attaching gives the row the light theme's text
    // colour and background.
    row.setThemeProvider(com.drabedex.widget.battery.theme.ThemeProvider.getInstance(app()));
    attach(row, "f1");
    TextView title = (TextView) row.findViewById(android.R.id.title);
    assertEquals(activity.getResources().getColor(R.color.light_primary_text), title.getCurrentTextColor());
    assertEquals(R.drawable.light_primary_background, shadowOf(row.getBackground()).getCreatedFromResId());
    row.setEnabled(false);
    // Disabling switches the title to the disabled text colour.
    assertEquals(activity.getResources().getColor(R.color.disabled_text), title.getCurrentTextColor());
  }

  @Test
  public void anEditTextRowStoresTheTextOnOkOnly() {
    EditTextPreference row = attach(new EditTextPreference(activity, null), "name");
    row.performClick();
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    ((EditText) dialog.findViewById(android.R.id.edit)).setText("kept");
    // OK stores the text and shows it as the summary.
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    idle();
    assertEquals("kept", prefs().getString("name", null));
    assertEquals("kept", ((TextView) row.findViewById(android.R.id.summary)).getText().toString());

    row.performClick();
    dialog = ShadowAlertDialog.getLatestAlertDialog();
    // The dialog reopens with the stored text.
    assertEquals("kept", ((EditText) dialog.findViewById(android.R.id.edit)).getText().toString());
    ((EditText) dialog.findViewById(android.R.id.edit)).setText("dropped");
    // Cancel after editing keeps the old text and reports no change.
    dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
    idle();
    assertEquals("kept", prefs().getString("name", null));
    assertEquals(List.of("name"), changed);
  }

  /** The state as it comes back after the process was ended: written to a parcel and read again. */
  private static SparseArray<Parcelable> parcelled(SparseArray<Parcelable> state) {
    android.os.Parcel parcel = android.os.Parcel.obtain();
    parcel.writeSparseArray((SparseArray) state);
    // Rewinding to 0 is needed, or reading would start after the written data.
    parcel.setDataPosition(0);
    // The test class's loader is used to resolve the saved state classes.
    SparseArray<Parcelable> read = (SparseArray) parcel.readSparseArray(PreferenceRowsTest.class.getClassLoader());
    parcel.recycle();
    return read;
  }

  @Test
  public void anOpenDialogComesBackAfterTheStateIsRestored() {
    ListPreference row = themeList();
    row.performClick();
    AlertDialog open = ShadowAlertDialog.getLatestAlertDialog();
    SparseArray<Parcelable> state = new SparseArray<Parcelable>();
    // State is saved while the dialog is open, then the dialog is dismissed so the restored row
    // must show a new one.
    row.saveHierarchyState(state);
    open.dismiss();

    // A fresh row with the same id and key receives the parcelled state and reshows its dialog.
    ListPreference restored = themeList();
    restored.restoreHierarchyState(parcelled(state));
    AlertDialog reopened = ShadowAlertDialog.getLatestAlertDialog();
    // assertNotSame shows that a new dialog was built, not the old one kept.
    assertNotSame(open, reopened);
    assertTrue(reopened.isShowing());
    shadowOf(reopened).clickOnItem(1);
    idle();
    // A choice in the reshown dialog still stores through the restored row.
    assertEquals("1", prefs().getString("com.drabedex.theme_a", null));

    EditTextPreference text = attach(new EditTextPreference(activity, null), "name");
    text.performClick();
    ((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.edit)).setText("typed");
    // The same array is reused, so it is cleared to hold only the edit row's state.
    state.clear();
    text.saveHierarchyState(state);
    EditTextPreference again = attach(new EditTextPreference(activity, null), "name");
    again.restoreHierarchyState(parcelled(state));
    // Text that was typed but never confirmed comes back in the reopened dialog.
    assertEquals("typed", ((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.edit)).getText().toString());
  }
}
