/*
 * Turns an inflated view and its layout resource id into the matching generated binding object,
 * and turns a view tag back into a layout id. A static SparseIntArray, filled once in the static
 * block, maps each R.layout id to a small internal id from 1 to 25. getDataBinder looks up that
 * internal id, checks the root view's tag against the one tag string expected for that layout, and
 * constructs the binding class. getLayoutId goes the other way by matching the tag string, and
 * collectDependencies names one further mapper.
 */
package com.pelrebex.wa.status.saver;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.R;

import app.databinding.ActivityHomeBindingImpl;
import app.databinding.ActivityInstructionBindingImpl;
import app.databinding.ActivityPreviewBindingImpl;
import app.databinding.ActivitySavedStatusBindingImpl;
import app.databinding.ActivitySettingsBindingImpl;
import app.databinding.ActivitySplashBindingImpl;
import app.databinding.ActivityStickerCropBindingImpl;
import app.databinding.ActivityStickerPreviewBindingImpl;
import app.databinding.ActivityStickerViewAllBindingImpl;
import app.databinding.FragmentImagesBindingImpl;
import app.databinding.FragmentSavedMediaBindingImpl;
import app.databinding.FragmentStickersBindingImpl;
import app.databinding.ItemAddTextFontBindingImpl;
import app.databinding.ItemColorBindingImpl;
import app.databinding.LayoutAddStickerOptionsBindingImpl;
import app.databinding.LayoutProgressBindingImpl;
import app.databinding.LayoutToolbarBindingImpl;
import app.databinding.PopupAddStickerPackBindingImpl;
import app.databinding.PopupCustomAlertBindingImpl;
import app.databinding.RowImagesBindingImpl;
import app.databinding.RowInstructionBindingImpl;
import app.databinding.RowPreviewBindingImpl;
import app.databinding.RowStickerBindingImpl;
import app.databinding.RowStickerAddBindingImpl;
import app.databinding.RowStickersBindingImpl;

import java.util.ArrayList;
import java.util.List;

/** Maps layout ids to their generated data binding classes. */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids run from 1 through 25 and none is 0. SparseIntArray.get returns 0 for a missing
   * key, and getDataBinder reads 0 as not one of these layouts.
   */
  private static final int LAYOUT_ACTIVITYHOME = 1;

  private static final int LAYOUT_ACTIVITYINSTRUCTION = 2;

  private static final int LAYOUT_ACTIVITYPREVIEW = 3;

  private static final int LAYOUT_ACTIVITYSAVEDSTATUS = 4;

  private static final int LAYOUT_ACTIVITYSETTINGS = 5;

  private static final int LAYOUT_ACTIVITYSPLASH = 6;

  private static final int LAYOUT_ACTIVITYSTICKERCROP = 7;

  private static final int LAYOUT_ACTIVITYSTICKERPREVIEW = 8;

  private static final int LAYOUT_ACTIVITYSTICKERVIEWALL = 9;

  private static final int LAYOUT_FRAGMENTIMAGES = 10;

  private static final int LAYOUT_FRAGMENTSAVEDMEDIA = 11;

  private static final int LAYOUT_FRAGMENTSTICKERS = 12;

  /**
   * Each constant is used twice: as a value put in the static block and as a case label in
   * getDataBinder. Its layout also has a tag case in getLayoutId, so a new layout needs an entry
   * in all three places plus an import.
   */
  private static final int LAYOUT_ITEMADDTEXTFONT = 13;

  private static final int LAYOUT_ITEMCOLOR = 14;

  private static final int LAYOUT_LAYOUTADDSTICKEROPTIONS = 15;

  private static final int LAYOUT_LAYOUTPROGRESS = 16;

  private static final int LAYOUT_LAYOUTTOOLBAR = 17;

  private static final int LAYOUT_POPUPADDSTICKERPACK = 18;

  private static final int LAYOUT_POPUPCUSTOMALERT = 19;

  private static final int LAYOUT_ROWIMAGES = 20;

  private static final int LAYOUT_ROWINSTRUCTION = 21;

  private static final int LAYOUT_ROWPREVIEW = 22;

  private static final int LAYOUT_ROWSTICKER = 23;

  private static final int LAYOUT_ROWSTICKERADD = 24;

  /**
   * 25 is the highest internal id and matches the initial capacity given to the lookup below; that
   * capacity only sizes the array up front, so more entries would still fit.
   */
  private static final int LAYOUT_ROWSTICKERS = 25;

  /**
   * Shared by all instances and filled once during class initialization. After the static block it
   * is only read, by both getDataBinder overloads.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(25);

  static {
    // Keys are R.layout ids and values are the internal ids above. Each key must be
    // distinct, because a repeated put overwrites the earlier entry and that layout would then
    // fall through to null.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_home, LAYOUT_ACTIVITYHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_instruction, LAYOUT_ACTIVITYINSTRUCTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_preview, LAYOUT_ACTIVITYPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_saved_status, LAYOUT_ACTIVITYSAVEDSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_settings, LAYOUT_ACTIVITYSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sticker_crop, LAYOUT_ACTIVITYSTICKERCROP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sticker_preview, LAYOUT_ACTIVITYSTICKERPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sticker_view_all, LAYOUT_ACTIVITYSTICKERVIEWALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_images, LAYOUT_FRAGMENTIMAGES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_saved_media, LAYOUT_FRAGMENTSAVEDMEDIA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_stickers, LAYOUT_FRAGMENTSTICKERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_add_text_font, LAYOUT_ITEMADDTEXTFONT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_color, LAYOUT_ITEMCOLOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_add_sticker_options, LAYOUT_LAYOUTADDSTICKEROPTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_progress, LAYOUT_LAYOUTPROGRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_toolbar, LAYOUT_LAYOUTTOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_add_sticker_pack, LAYOUT_POPUPADDSTICKERPACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_custom_alert, LAYOUT_POPUPCUSTOMALERT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_images, LAYOUT_ROWIMAGES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_instruction, LAYOUT_ROWINSTRUCTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_preview, LAYOUT_ROWPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_sticker, LAYOUT_ROWSTICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_sticker_add, LAYOUT_ROWSTICKERADD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_stickers, LAYOUT_ROWSTICKERS);
  }

  /**
   * The returned list names the library's base-adapters mapper as this mapper's one dependency.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single mapper added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Returns null when layoutId is not in the lookup and a new binding when the view's tag matches
   * that layout's expected tag. It throws RuntimeException for a null tag and
   * IllegalArgumentException for any other tag. Example: R.layout.item_color maps to 14, so a view
   * tagged layout/item_color_0 yields an ItemColorBindingImpl. The same id with tag
   * layout/row_images_0 throws, even though that tag is valid for another layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // A layoutId absent from the lookup gives 0 here, which skips the whole block and ends at the
    // null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is found, so views of layouts outside this table need no
      // tag at all.
      Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case pairs one tag of the form "layout/<name>_0" with one binding class, for example
      // "layout/activity_home_0" with ActivityHomeBindingImpl.
      switch(localizedLayoutId) {
        case LAYOUT_ACTIVITYHOME: {
          // equals is called on the literal, so a tag that is not a String fails the match and
          // reaches the throw rather than a ClassCastException.
          if("layout/activity_home_0".equals(tag)) {
            return new ActivityHomeBindingImpl(bindingComponent, view);
          }
          // The received tag is joined by string concatenation, so a tag object of any type prints
          // through its toString.
          throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITYINSTRUCTION: {
          if("layout/activity_instruction_0".equals(tag)) {
            return new ActivityInstructionBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_instruction is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITYPREVIEW: {
          if("layout/activity_preview_0".equals(tag)) {
            return new ActivityPreviewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_preview is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITYSAVEDSTATUS: {
          if("layout/activity_saved_status_0".equals(tag)) {
            return new ActivitySavedStatusBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_saved_status is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITYSETTINGS: {
          if("layout/activity_settings_0".equals(tag)) {
            return new ActivitySettingsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_settings is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITYSPLASH: {
          if("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITYSTICKERCROP: {
          if("layout/activity_sticker_crop_0".equals(tag)) {
            return new ActivityStickerCropBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_sticker_crop is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITYSTICKERPREVIEW: {
          if("layout/activity_sticker_preview_0".equals(tag)) {
            return new ActivityStickerPreviewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_sticker_preview is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITYSTICKERVIEWALL: {
          if("layout/activity_sticker_view_all_0".equals(tag)) {
            return new ActivityStickerViewAllBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_sticker_view_all is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTIMAGES: {
          if("layout/fragment_images_0".equals(tag)) {
            return new FragmentImagesBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_images is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTSAVEDMEDIA: {
          if("layout/fragment_saved_media_0".equals(tag)) {
            return new FragmentSavedMediaBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_saved_media is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTSTICKERS: {
          if("layout/fragment_stickers_0".equals(tag)) {
            return new FragmentStickersBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_stickers is invalid. Received: " + tag);
        }
        case LAYOUT_ITEMADDTEXTFONT: {
          if("layout/item_add_text_font_0".equals(tag)) {
            return new ItemAddTextFontBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_add_text_font is invalid. Received: " + tag);
        }
        case LAYOUT_ITEMCOLOR: {
          if("layout/item_color_0".equals(tag)) {
            return new ItemColorBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_color is invalid. Received: " + tag);
        }
        case LAYOUT_LAYOUTADDSTICKEROPTIONS: {
          if("layout/layout_add_sticker_options_0".equals(tag)) {
            return new LayoutAddStickerOptionsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_add_sticker_options is invalid. Received: " + tag);
        }
        case LAYOUT_LAYOUTPROGRESS: {
          if("layout/layout_progress_0".equals(tag)) {
            return new LayoutProgressBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_progress is invalid. Received: " + tag);
        }
        case LAYOUT_LAYOUTTOOLBAR: {
          if("layout/layout_toolbar_0".equals(tag)) {
            return new LayoutToolbarBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_toolbar is invalid. Received: " + tag);
        }
        case LAYOUT_POPUPADDSTICKERPACK: {
          if("layout/popup_add_sticker_pack_0".equals(tag)) {
            return new PopupAddStickerPackBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for popup_add_sticker_pack is invalid. Received: " + tag);
        }
        case LAYOUT_POPUPCUSTOMALERT: {
          if("layout/popup_custom_alert_0".equals(tag)) {
            return new PopupCustomAlertBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for popup_custom_alert is invalid. Received: " + tag);
        }
        case LAYOUT_ROWIMAGES: {
          if("layout/row_images_0".equals(tag)) {
            return new RowImagesBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for row_images is invalid. Received: " + tag);
        }
        case LAYOUT_ROWINSTRUCTION: {
          if("layout/row_instruction_0".equals(tag)) {
            return new RowInstructionBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for row_instruction is invalid. Received: " + tag);
        }
        case LAYOUT_ROWPREVIEW: {
          if("layout/row_preview_0".equals(tag)) {
            return new RowPreviewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for row_preview is invalid. Received: " + tag);
        }
        case LAYOUT_ROWSTICKER: {
          if("layout/row_sticker_0".equals(tag)) {
            return new RowStickerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for row_sticker is invalid. Received: " + tag);
        }
        case LAYOUT_ROWSTICKERADD: {
          if("layout/row_sticker_add_0".equals(tag)) {
            return new RowStickerAddBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for row_sticker_add is invalid. Received: " + tag);
        }
        // This is the last of the 25 cases. Every internal id in the lookup has a case, so with a
        // non-zero id the switch always returns or throws before the final null.
        case LAYOUT_ROWSTICKERS: {
          if("layout/row_stickers_0".equals(tag)) {
            return new RowStickersBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for row_stickers is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is not in the lookup.
    return null;
  }

  /**
   * This overload receives several root views for one layout and works through the same lookup as
   * the single-view one.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; no other element of the array is read.
      Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that reaches here returns null, whether or not layoutId is known.
    return null;
  }

  /**
   * The reverse of the switch above: a tag of the form "layout/<name>_0" gives that layout's id,
   * and any other tag gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0 before the switch, because switching on a null String would throw a
    // NullPointerException.
    if(tag == null) {
      return 0;
    }
    // Matching is exact and case-sensitive. These strings must stay identical to the literals
    // checked in getDataBinder, or the two directions disagree.
    switch(tag) {
      case "layout/activity_home_0": return R.layout.activity_home;
      case "layout/activity_instruction_0": return R.layout.activity_instruction;
      case "layout/activity_preview_0": return R.layout.activity_preview;
      case "layout/activity_saved_status_0": return R.layout.activity_saved_status;
      case "layout/activity_settings_0": return R.layout.activity_settings;
      case "layout/activity_splash_0": return R.layout.activity_splash;
      case "layout/activity_sticker_crop_0": return R.layout.activity_sticker_crop;
      case "layout/activity_sticker_preview_0": return R.layout.activity_sticker_preview;
      case "layout/activity_sticker_view_all_0": return R.layout.activity_sticker_view_all;
      case "layout/fragment_images_0": return R.layout.fragment_images;
      case "layout/fragment_saved_media_0": return R.layout.fragment_saved_media;
      case "layout/fragment_stickers_0": return R.layout.fragment_stickers;
      case "layout/item_add_text_font_0": return R.layout.item_add_text_font;
      case "layout/item_color_0": return R.layout.item_color;
      case "layout/layout_add_sticker_options_0": return R.layout.layout_add_sticker_options;
      case "layout/layout_progress_0": return R.layout.layout_progress;
      case "layout/layout_toolbar_0": return R.layout.layout_toolbar;
      case "layout/popup_add_sticker_pack_0": return R.layout.popup_add_sticker_pack;
      case "layout/popup_custom_alert_0": return R.layout.popup_custom_alert;
      case "layout/row_images_0": return R.layout.row_images;
      case "layout/row_instruction_0": return R.layout.row_instruction;
      case "layout/row_preview_0": return R.layout.row_preview;
      case "layout/row_sticker_0": return R.layout.row_sticker;
      case "layout/row_sticker_add_0": return R.layout.row_sticker_add;
      case "layout/row_stickers_0": return R.layout.row_stickers;
    }
    // 0 is never a valid resource id, so callers can read it as no match.
    return 0;
  }

  /**
   * The bindings pass their variable ids as plain numbers and keep no table of names, so no id
   * has a name here.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
