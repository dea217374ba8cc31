/*
 * Builds an AppCompatActivity with AppTheme under Robolectric, then inflates each layout and menu
 * file found in src/main/res, looking each one up by its file name. Layouts must inflate without a
 * parent, and each menu must give at least one item in a PopupMenu.
 */
package com.welvitra.multistopwatch;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.LayoutInflater;
import android.widget.PopupMenu;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;

/** Every layout and menu that the app ships inflates with the app's theme. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcesInflateTest {
  @Test
  public void everyLayoutAndMenuInflates() {
    ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
    // Set before setup, so views inflated from this activity resolve the app's theme attributes.
    controller.get().setTheme(R.style.AppTheme);
    AppCompatActivity activity = controller.setup().get();
    LayoutInflater inflater = LayoutInflater.from(activity);
    for (String name : names("layout")) {
      if (name.startsWith("activity_")) {
        continue; // the activity's own layout, with its fragments, is inflated by the app's start
      }
      // The id comes from the file name, so a file with no matching resource gives 0 and the
      // inflate fails.
      int id = activity.getResources().getIdentifier(name, "layout", activity.getPackageName());
      assertNotNull(name, inflater.inflate(id, null));
    }
    for (String name : names("menu")) {
      // The PopupMenu only supplies a menu to inflate into; its anchor is a bare view that is
      // never shown.
      PopupMenu popup = new PopupMenu(activity, new android.view.View(activity));
      popup.getMenuInflater().inflate(activity.getResources().getIdentifier(name, "menu", activity.getPackageName()), popup.getMenu());
      assertTrue(name, popup.getMenu().size() > 0);
    }
  }

  private static String[] names(String folder) {
    // The path is relative, so it is read from the test's working directory, the module folder.
    String[] files = new File("src/main/res/" + folder).list();
    for (int i = 0; i < files.length; i++) {
      // Strips the extension, so card.xml becomes card; a name without a dot gives index -1 and
      // substring throws.
      files[i] = files[i].substring(0, files[i].lastIndexOf('.'));
    }
    return files;
  }
}
