/*
 * Maps this app's data-binding layouts to their binding classes for the data-binding runtime.
 * layoutIds turns each R.layout ID into a local index from 1 to 13. The single-view getDataBinder
 * then checks that the root view's tag is "layout/<name>_0" and constructs the matching binding,
 * throwing on a missing or wrong tag. Layouts not in the table yield null, and collectDependencies
 * adds the library's base adapters mapper.
 */
package io.github.qualedor.jywjl;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import app.ui.binding.AccountSettingsBindingImpl;
import app.ui.binding.CardListFragmentBinding;
import app.ui.binding.ClipboardNoteBinding;
import app.ui.binding.SignUpBindingImpl;
import app.ui.binding.FileChooserBindingImpl;
import app.ui.binding.HomeBinding;
import app.ui.binding.InternetPasswordBindingImpl;
import app.ui.binding.LoginBindingImpl;
import app.ui.binding.SettingsBindingImpl;
import app.ui.binding.NetworkSettingsBindingImpl;
import app.ui.binding.RecyclerFragmentBinding;
import app.ui.binding.SearchListBindingImpl;
import app.ui.binding.TabsPagerBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Holds 13 entries, matching the static block. Its get returns 0 for an absent key, and 0 is
   * never used as an index, so "> 0" below means the layout is known.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(13);

  static {
    layoutIds.put(R.layout.app_chooser, 1);
    layoutIds.put(R.layout.file_chooser, 2);
    layoutIds.put(R.layout.login, 3);
    layoutIds.put(R.layout.login_login, 4);
    layoutIds.put(R.layout.login_register, 5);
    layoutIds.put(R.layout.main, 6);
    layoutIds.put(R.layout.main_device, 7);
    layoutIds.put(R.layout.main_lan, 8);
    layoutIds.put(R.layout.main_live_clipboard, 9);
    layoutIds.put(R.layout.settings, 10);
    layoutIds.put(R.layout.settings_account, 11);
    layoutIds.put(R.layout.settings_lan, 12);
    layoutIds.put(R.layout.settings_live_clipboard, 13);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The base adapters mapper from the data-binding library is the only dependency listed.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // For example, R.layout.main maps to 6, so its view must be tagged "layout/main_0" and
    // produces a HomeBinding.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A view without a tag was not inflated through data binding, so this fails loudly instead
      // of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // The binding class names do not follow the layout names; app_chooser, for instance,
          // produces a SearchListBindingImpl.
          if ("layout/app_chooser_0".equals(tag)) {
            return new SearchListBindingImpl(bindingComponent, view);
          }
          // Every known layout with the wrong tag ends in an IllegalArgumentException that
          // includes the received tag.
          throw new IllegalArgumentException("The tag for app_chooser is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/file_chooser_0".equals(tag)) {
            return new FileChooserBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for file_chooser is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/login_0".equals(tag)) {
            // The login layout is bound by TabsPagerBindingImpl.
            return new TabsPagerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for login is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/login_login_0".equals(tag)) {
            return new LoginBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for login_login is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/login_register_0".equals(tag)) {
            return new SignUpBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for login_register is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/main_0".equals(tag)) {
            return new HomeBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for main is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/main_device_0".equals(tag)) {
            return new RecyclerFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for main_device is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/main_lan_0".equals(tag)) {
            return new CardListFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for main_lan is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/main_live_clipboard_0".equals(tag)) {
            return new ClipboardNoteBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for main_live_clipboard is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/settings_0".equals(tag)) {
            return new SettingsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for settings is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/settings_account_0".equals(tag)) {
            return new AccountSettingsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for settings_account is invalid. Received: " + tag);
        }
        case  12: {
          if ("layout/settings_lan_0".equals(tag)) {
            return new NetworkSettingsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for settings_lan is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/settings_live_clipboard_0".equals(tag)) {
            return new InternetPasswordBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for settings_live_clipboard is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout IDs missing from layoutIds.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty view array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. Even a known, correctly tagged layout gets null from
      // this overload.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
}
