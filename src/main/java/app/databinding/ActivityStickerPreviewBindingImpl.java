/*
 * Drives the sticker preview editor's views from a few inputs. panelState picks which editing area
 * is shown, selectedTag picks the highlighted tab and its options section, and isNewPack can hide
 * outlineCard. Three listeners are wired to cards, buttons, tabs and ten seek bars. Each setter or
 * observable change only ORs a dirty bit under the instance lock and asks for a rebind;
 * executeBindings then takes the bits and updates only the view groups whose masks match. The two
 * observables and the two included layouts occupy registration slots 0 to 3, and onFieldChange
 * routes each slot back to its handler. All view fields are assigned before the constructor's
 * closing invalidateAll, since a full pass writes to every one of them.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.SeekBarBindingAdapter;
import androidx.databinding.ObservableInt;
import androidx.recyclerview.widget.RecyclerView;

import app.statussaver.ViewTintUtils;
import app.R;

import com.google.android.material.card.MaterialCardView;
import com.pelrebex.wa.status.saver.view.StickerView;

/**
 * Binds the activity_sticker_preview layout. Two observable ints pick which panel and which tab are shown, and
 * three listeners plus an isNewPack flag are pushed onto the views on each rebind. Dirty bits:
 * 0x1 panelState, 0x2 progressBinding, 0x4 toolbarBinding, 0x8 selectedTag, 0x10 seekBarListener,
 * 0x20 clickListener, 0x40 optionClickListener, 0x80 isNewPack, 0x100 full invalidation.
 */
public class ActivityStickerPreviewBindingImpl extends ActivityStickerPreviewBinding {

    /**
     * 74 slots: index 0 is the root, the low indices are views tagged for binding, 63 and 64 are
     * the toolbar and progress includes, and 65 to 73 are the id-only views listed below.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(74);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Both includes hang off slot 0, the root. The second array gives their slots and the
        // third their layouts, matched by position.
        sIncludes.setIncludes(0, new String[]{"layout_toolbar", "layout_progress"},
                new int[]{63, 64},
                new int[]{R.layout.layout_toolbar, R.layout.layout_progress});

        // Ids for views that get no expressions; their array indices start after the include
        // slots.
        sViewsWithIds.put(R.id.editorContainer, 65);
        sViewsWithIds.put(R.id.stickerView, 66);
        sViewsWithIds.put(R.id.stickerOverlay, 67);
        sViewsWithIds.put(R.id.listRecycler, 68);
        sViewsWithIds.put(R.id.optionRecycler, 69);
        sViewsWithIds.put(R.id.styleRecycler, 70);
        sViewsWithIds.put(R.id.presetRecycler, 71);
        sViewsWithIds.put(R.id.titleText, 72);
        sViewsWithIds.put(R.id.inputText, 73);
    }

    /**
     * Views held only by this class. Every one except rootLayout is updated somewhere in
     * executeBindings.
     */
    private final RelativeLayout rootLayout;
    private final LinearLayout strokeSection;
    private final LinearLayout alignSection;
    private final LinearLayout backgroundSection;
    private final MaterialCardView card0;
    private final LinearLayout rotateSection;
    private final LinearLayout fillSection;
    private final LinearLayout tab0Layout;
    private final MaterialCardView card1;
    private final MaterialCardView card2;
    private final MaterialCardView card3;
    private final MaterialCardView card4;
    private final MaterialCardView card5;
    private final MaterialCardView card6;
    private final MaterialCardView card7;
    private final LinearLayout shadowSection;
    private final LinearLayout tab1Layout;
    private final LinearLayout tab2Layout;
    private final LinearLayout tab3Layout;
    private final LinearLayout tab4Layout;
    private final LinearLayout tab5Layout;
    private final LinearLayout tab6Layout;
    private final LinearLayout tab7Layout;
    private final AppCompatImageView icon0;
    private final AppCompatImageView icon1;
    private final AppCompatImageView icon2;
    private final AppCompatImageView icon3;
    private final AppCompatImageView icon4;
    private final AppCompatImageView icon5;
    private final AppCompatImageView icon6;
    private final AppCompatImageView icon7;
    private final AppCompatTextView label1;
    private final AppCompatTextView label2;
    private final AppCompatTextView label3;
    private final AppCompatTextView label4;
    private final AppCompatTextView label5;
    private final AppCompatTextView label6;
    private final AppCompatTextView label7;
    private final AppCompatTextView label0;


    /**
     * Wrappers created lazily on the first pass that has a non-null seekBarListener, then reused
     * on every later pass.
     */
    private SeekStartListener startListener;
    private SeekStopListener stopListener;
    private SeekProgressListener progressListener;

    /**
     * All bits start set, so hasPendingBindings already reports true; the constructor's
     * invalidateAll then replaces this value with 0x100.
     */
    private long dirtyFlags = -1L;

    public ActivityStickerPreviewBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a 74-element array from the inflated tree, using the include and id
        // tables.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 74, sIncludes, sViewsWithIds));
    }

    private ActivityStickerPreviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of registration slots, 0 to 3, that onFieldChange handles. Each array
        // index must name the same view that the layout and the tables put there.
        super(bindingComponent,
                root,
                4,
                (MaterialCardView) bindings[3],
                (MaterialCardView) bindings[1],
                (MaterialCardView) bindings[2],
                (AppCompatEditText) bindings[73],
                (FrameLayout) bindings[65],
                (FrameLayout) bindings[6],
                (HorizontalScrollView) bindings[27],
                (AppCompatImageView) bindings[17],
                (AppCompatImageView) bindings[16],
                (AppCompatImageView) bindings[18],
                (AppCompatImageView) bindings[61],
                (AppCompatImageView) bindings[62],
                (StickerView) bindings[66],
                (LayoutProgressBinding) bindings[64],
                (LinearLayout) bindings[60],
                (LinearLayout) bindings[4],
                (RecyclerView) bindings[8],
                (RecyclerView) bindings[7],
                (RecyclerView) bindings[69],
                (RecyclerView) bindings[70],
                (RecyclerView) bindings[71],
                (RecyclerView) bindings[68],
                (AppCompatSeekBar) bindings[11],
                (AppCompatSeekBar) bindings[12],
                (AppCompatSeekBar) bindings[23],
                (AppCompatSeekBar) bindings[26],
                (AppCompatSeekBar) bindings[10],
                (AppCompatSeekBar) bindings[20],
                (AppCompatSeekBar) bindings[21],
                (AppCompatSeekBar) bindings[14],
                (AppCompatSeekBar) bindings[25],
                (AppCompatSeekBar) bindings[5],
                (com.pelrebex.wa.status.saver.view.sticker.StickerView) bindings[67],
                (LayoutToolbarBinding) bindings[63],
                (AppCompatTextView) bindings[72]);

        // A null tag drops the layout's binding tag from each view once its reference is held.
        this.addTextCard.setTag(null);
        this.saveCard.setTag(null);
        this.outlineCard.setTag(null);
        this.textOptionsFrame.setTag(null);
        this.scrollView.setTag(null);
        this.alignCenterButton.setTag(null);
        this.alignLeftButton.setTag(null);
        this.alignRightButton.setTag(null);
        this.closeTextButton.setTag(null);
        this.addTextButton.setTag(null);
        // Attaches the included progress binding to this one as its container.
        setContainedBinding(progressBinding);
        this.textInputPanel.setTag(null);
        this.outlinePanel.setTag(null);
        // Index 0 holds the root, the view that sIncludes attaches both includes to.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);

        // The section layouts sit at scattered indices: stroke 13, align 15, background 19, rotate
        // 22 and fill 24, with shadow at 9 further down.
        this.strokeSection = (LinearLayout) bindings[13];
        this.strokeSection.setTag(null);
        this.alignSection = (LinearLayout) bindings[15];
        this.alignSection.setTag(null);
        this.backgroundSection = (LinearLayout) bindings[19];
        this.backgroundSection.setTag(null);
        this.rotateSection = (LinearLayout) bindings[22];
        this.rotateSection.setTag(null);
        this.fillSection = (LinearLayout) bindings[24];
        this.fillSection.setTag(null);
        this.tab0Layout = (LinearLayout) bindings[28];
        // Each tab keeps a string tag equal to its index, the same number selectedTag is
        // compared with in executeBindings. All eight tabs share optionClickListener, so this tag
        // is what tells them apart on the view.
        this.tab0Layout.setTag("0");
        // Each tab's card, icon and label follow at the next three indices. Tab 0 is at 28 with
        // its parts at 29 to 31, tab 1 is at 32, and so on up to tab 7 at 56.
        this.card0 = (MaterialCardView) bindings[29];
        this.card0.setTag(null);
        this.icon0 = (AppCompatImageView) bindings[30];
        this.icon0.setTag(null);
        this.label0 = (AppCompatTextView) bindings[31];
        this.label0.setTag(null);
        this.tab1Layout = (LinearLayout) bindings[32];
        this.tab1Layout.setTag("1");
        this.card1 = (MaterialCardView) bindings[33];
        this.card1.setTag(null);
        this.icon1 = (AppCompatImageView) bindings[34];
        this.icon1.setTag(null);
        this.label1 = (AppCompatTextView) bindings[35];
        this.label1.setTag(null);
        this.tab2Layout = (LinearLayout) bindings[36];
        this.tab2Layout.setTag("2");
        this.card2 = (MaterialCardView) bindings[37];
        this.card2.setTag(null);
        this.icon2 = (AppCompatImageView) bindings[38];
        this.icon2.setTag(null);
        this.label2 = (AppCompatTextView) bindings[39];
        this.label2.setTag(null);
        this.tab3Layout = (LinearLayout) bindings[40];
        this.tab3Layout.setTag("3");
        this.card3 = (MaterialCardView) bindings[41];
        this.card3.setTag(null);
        this.icon3 = (AppCompatImageView) bindings[42];
        this.icon3.setTag(null);
        this.label3 = (AppCompatTextView) bindings[43];
        this.label3.setTag(null);
        this.tab4Layout = (LinearLayout) bindings[44];
        this.tab4Layout.setTag("4");
        this.card4 = (MaterialCardView) bindings[45];
        this.card4.setTag(null);
        this.icon4 = (AppCompatImageView) bindings[46];
        this.icon4.setTag(null);
        this.label4 = (AppCompatTextView) bindings[47];
        this.label4.setTag(null);
        this.tab5Layout = (LinearLayout) bindings[48];
        this.tab5Layout.setTag("5");
        this.card5 = (MaterialCardView) bindings[49];
        this.card5.setTag(null);
        this.icon5 = (AppCompatImageView) bindings[50];
        this.icon5.setTag(null);
        this.label5 = (AppCompatTextView) bindings[51];
        this.label5.setTag(null);
        this.tab6Layout = (LinearLayout) bindings[52];
        this.tab6Layout.setTag("6");
        this.card6 = (MaterialCardView) bindings[53];
        this.card6.setTag(null);
        this.icon6 = (AppCompatImageView) bindings[54];
        this.icon6.setTag(null);
        this.label6 = (AppCompatTextView) bindings[55];
        this.label6.setTag(null);
        this.tab7Layout = (LinearLayout) bindings[56];
        this.tab7Layout.setTag("7");
        this.card7 = (MaterialCardView) bindings[57];
        this.card7.setTag(null);
        this.icon7 = (AppCompatImageView) bindings[58];
        this.icon7.setTag(null);
        this.label7 = (AppCompatTextView) bindings[59];
        this.label7.setTag(null);

        this.shadowSection = (LinearLayout) bindings[9];
        this.shadowSection.setTag(null);
        this.textColorRecycler.setTag(null);
        this.fontRecycler.setTag(null);
        this.shadowDxSeekBar.setTag(null);
        this.shadowDySeekBar.setTag(null);
        this.rotationSeekBar.setTag(null);
        this.fillBlurSeekBar.setTag(null);
        this.shadowBlurSeekBar.setTag(null);
        this.backgroundAlphaSeekBar.setTag(null);
        this.backgroundRadiusSeekBar.setTag(null);
        this.strokeWidthSeekBar.setTag(null);
        this.fillAlphaSeekBar.setTag(null);
        this.outlineSizeSeekBar.setTag(null);
        // The toolbar include is linked only after every local view field is set, just before the
        // root tag and the first invalidation.
        setContainedBinding(toolbarBinding);
        setRootTag(root);
        // Sets 0x100 and invalidates both includes as well, so the first pass covers every view
        // and listener.
        invalidateAll();
    }

    /**
     * No mask in executeBindings contains 0x2, so this bit changes no view of this layout
     * directly. Its effect is the rebind, in which executeBindingsOn runs the progress binding's
     * own pending work.
     */
    private boolean onChangeProgressBinding(LayoutProgressBinding progressBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets the same bit as setPanelState, so a value change and a swap of the object run the same
     * panel-visibility code.
     */
    private boolean onChangePanelState(ObservableInt panelState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }


    /**
     * Sets the selectedTag bit, which recomputes tab highlights and section visibility.
     */
    private boolean onChangeSelectedTag(ObservableInt selectedTag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }


    /**
     * Same pattern as the progress handler, using bit 0x4, which likewise matches no view mask in
     * executeBindings.
     */
    private boolean onChangeToolbarBinding(LayoutToolbarBinding toolbarBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }




    /**
     * localFieldId is the slot given to updateRegistration: 0 for panelState, 3 for selectedTag,
     * and 1 and 2 for the progress and toolbar bindings. An unknown slot returns false, so no
     * rebind is requested.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangePanelState((ObservableInt) object, fieldId);
            case 1:
                return onChangeProgressBinding((LayoutProgressBinding) object, fieldId);
            case 2:
                return onChangeToolbarBinding((LayoutToolbarBinding) object, fieldId);
            case 3:
                return onChangeSelectedTag((ObservableInt) object, fieldId);
        }
        return false;
    }

    /**
     * The field is written before the bit is set, so a pass that consumes the bit reads the new
     * value. 0x80 falls only under mask 0x181, so only outlineCard's visibility is recomputed.
     */
    @Override
    public void setIsNewPack(Boolean isNewPack) {
        this.isNewPack = isNewPack;
        synchronized (this) {
            dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    /**
     * 0x40 matches only mask 0x140, which reapplies optionClickListener to the three buttons and
     * eight tabs.
     */
    @Override
    public void setOptionClickListener(View.OnClickListener optionClickListener) {
        this.optionClickListener = optionClickListener;
        synchronized (this) {
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public void setClickListener(View.OnClickListener clickListener) {
        // 0x20 matches only mask 0x120, which sets this listener on the three cards and the two
        // text buttons.
        this.clickListener = clickListener;
        synchronized (this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public void setSeekBarListener(SeekBar.OnSeekBarChangeListener seekBarListener) {
        // 0x10 matches only mask 0x110, so the next pass repoints the three wrappers and
        // reattaches them to all ten seek bars.
        this.seekBarListener = seekBarListener;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public void setPanelState(ObservableInt panelState) {
        // Slot 0 sends later value changes to onChangePanelState, and registering replaces
        // whatever observable held that slot before.
        updateRegistration(0, panelState);
        this.panelState = panelState;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    /**
     * Slot 3 routes later changes to onChangeSelectedTag. A null value is read as 0 in
     * executeBindings, which selects tab 0, not "no tab".
     */
    @Override
    public void setSelectedTag(ObservableInt selectedTag) {
        updateRegistration(3, selectedTag);
        this.selectedTag = selectedTag;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Each id is the one the matching setter passes to notifyPropertyChanged: 7 isNewPack, 9
        // optionClickListener, 11 clickListener, 12 seekBarListener, 14 panelState, 15
        // selectedTag. A value of the wrong type throws from the cast; an unknown id returns false
        // and changes nothing.
        if (variableId == 7) {
            setIsNewPack((Boolean) variable);
        } else if (variableId == 9) {
            setOptionClickListener((View.OnClickListener) variable);
        } else if (variableId == 11) {
            setClickListener((View.OnClickListener) variable);
        } else if (variableId == 12) {
            setSeekBarListener((SeekBar.OnSeekBarChangeListener) variable);
        } else if (variableId == 14) {
            setPanelState((ObservableInt) variable);
        } else if (variableId == 15) {
            setSelectedTag((ObservableInt) variable);
        } else {
            return false;
        }
        return true;
    }



    /**
     * Works on a local copy of the dirty bits, taken and cleared under the lock, so a setter
     * running during this pass sets its bit for the next pass instead of being lost. Bits from
     * 0x200 up are written only to the local copy to record which branch each comparison took. Of
     * those, only 0x4000000 is read back, and it gates the isNewPack check. For example,
     * setPanelState alone gives flags 0x1: masks 0x101 and 0x181 match, while 0x108, 0x110, 0x120
     * and 0x140 do not, so only panel visibility and outlineCard change.
     */
    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        // Fields are read once, after the flags are taken, and only these locals are used below,
        // so every view group in one pass sees the same values.
        SeekBar.OnSeekBarChangeListener listenerValue = seekBarListener;
        ObservableInt panelStateObservable = panelState;
        View.OnClickListener clickListenerValue = clickListener;
        View.OnClickListener secondListenerValue = optionClickListener;
        Boolean isNewPackValue = isNewPack;
        ObservableInt selectedTagObservable = selectedTag;
        // These stay null unless mask 0x110 matches and seekBarListener is non-null. Mask 0x110
        // means the seek bar listener changed or everything was invalidated. With a null
        // seekBarListener, the seek bar calls below pass only nulls.
        SeekStartListener startListenerObj = null;
        SeekStopListener stopListenerObj = null;
        SeekProgressListener progressListenerObj = null;


        if ((flags & 0x110L) != 0 && listenerValue != null) {
            if (stopListener == null) {
                stopListener = new SeekStopListener();
            }
            // withListener repoints the cached wrapper and returns it, so every pass hands the
            // same three instances to the seek bars.
            stopListenerObj = stopListener.withListener(listenerValue);

            if (progressListener == null) {
                progressListener = new SeekProgressListener();
            }
            progressListenerObj = progressListener.withListener(listenerValue);

            if (startListener == null) {
                startListener = new SeekStartListener();
            }
            startListenerObj = startListener.withListener(listenerValue);
        }


        // Zero defaults equal View.VISIBLE, but each visibility is applied only under the same
        // mask that computed it, so a default never reaches a view.
        int panelStateValue = 0;
        boolean exactlyThree = false;
        boolean exactlyTwo = false;
        boolean exactlyOne = false;
        boolean groupOneActive = false;
        int scrollVisInt = 0;
        int textInputPanelVisInt = 0;
        int outlinePanelVisInt = 0;
        int addTextCardVisInt = 0;
        // panelState chooses one of four areas: 0 shows addTextCard and saveCard, 1 shows outlinePanel, 2
        // shows textInputPanel, and 3 shows scrollView. Any other value, for example 4 or -1, hides all
        // five.
        if ((flags & 0x181L) != 0) {
            // A null observable leaves panelStateValue at 0, which counts as area 0.
            if (panelStateObservable != null) {
                // Read once per pass, so all areas below agree on the value even if the observable
                // changes during the pass.
                panelStateValue = panelStateObservable.get();
            }

            // Skipped when the pass comes only from setIsNewPack (0x80). scrollView,
            // textInputPanel and outlinePanel then keep their previous visibility.
            if ((flags & 0x101L) != 0) {
                exactlyThree = (panelStateValue == 3);
                exactlyTwo = (panelStateValue == 2);
                exactlyOne = (panelStateValue == 1);
                if (exactlyThree) {
                    flags |= 0x4000000000L;
                } else {
                    flags |= 0x2000000000L;
                }
                if ((flags & 0x101L) != 0) {
                    if (exactlyTwo) {
                        flags |= 0x1000000L;
                    } else {
                        flags |= 0x800000L;
                    }
                }
                if ((flags & 0x101L) != 0) {
                    if (exactlyOne) {
                        flags |= 0x4000L;
                    } else {
                        flags |= 0x2000L;
                    }
                }
                // Only one of the three can be true for a given value. For panelState 3,
                // scrollView shows and both panels hide.
                scrollVisInt = exactlyThree ? View.VISIBLE : View.GONE;
                textInputPanelVisInt = exactlyTwo ? View.VISIBLE : View.GONE;
                outlinePanelVisInt = exactlyOne ? View.VISIBLE : View.GONE;
            }

            // Computed outside the 0x101 block because the isNewPack-only case (0x80) still needs
            // it for outlineCard.
            groupOneActive = (panelStateValue == 0);

            // Also reached on isNewPack-only passes, which is why this test uses 0x181 and the
            // next one uses 0x101.
            if ((flags & 0x181L) != 0) {
                if (groupOneActive) {
                    // This is the bit the isNewPack check below reads. Within this block it is set
                    // exactly when panelState is 0.
                    flags |= 0x4000000L;
                } else {
                    flags |= 0x2000000L;
                }
            }
            if ((flags & 0x101L) != 0) {
                if (groupOneActive) {
                    flags |= 0x40000000L;
                } else {
                    flags |= 0x20000000L;
                }
            }
            // Outside a 0x101 pass this stays 0 and is never applied.
            addTextCardVisInt = (flags & 0x101L) != 0 ? (groupOneActive ? View.VISIBLE : View.GONE) : 0;
        }


        int selectedTagValue = 0;
        boolean tagIs0 = false;
        boolean tagIs3 = false;
        boolean tagIs6 = false;
        boolean tagIs1 = false;
        boolean tagIs4 = false;
        boolean tagIs7 = false;
        boolean tagIs2 = false;
        boolean tagIs5 = false;
        boolean anyTagSelected = false;

        int textColorRecyclerVisInt = 0;
        int backgroundSectionVisInt = 0;
        int strokeSectionVisInt = 0;
        int shadowSectionVisInt = 0;
        int alignSectionVisInt = 0;
        int textOptionsFrameVisInt = 0;
        int rotateSectionVisInt = 0;
        int fontRecyclerVisInt = 0;
        int fillSectionVisInt = 0;
        // Each selected tab index shows its own panel; any selectedTag (not -1) shows the panel container.
        if ((flags & 0x108L) != 0) {
            // Read only on a selectedTag change or a full invalidation. A change to panelState
            // alone leaves the tabs and sections untouched.
            if (selectedTagObservable != null) {
                selectedTagValue = selectedTagObservable.get();
            }

            // Exactly one of the eight is true for a value from 0 to 7; any other value leaves all
            // eight false.
            tagIs0 = (selectedTagValue == 0);
            tagIs3 = (selectedTagValue == 3);
            tagIs6 = (selectedTagValue == 6);
            tagIs1 = (selectedTagValue == 1);
            tagIs4 = (selectedTagValue == 4);
            tagIs7 = (selectedTagValue == 7);
            tagIs2 = (selectedTagValue == 2);
            tagIs5 = (selectedTagValue == 5);
            // Any value other than -1 shows textOptionsFrame, including values above 7 that match no tab.
            // Those show the container with no section visible and no tab highlighted.
            anyTagSelected = (selectedTagValue != -1);

            // Branch bits recorded for the selected tag; the visibilities below come from the
            // booleans, not from these bits.
            if ((flags & 0x108L) != 0) {
                if (tagIs0) {
                    flags |= 0x400L;
                } else {
                    flags |= 0x200L;
                }
            }
            if ((flags & 0x108L) != 0) {
                if (tagIs3) {
                    flags |= 0x10000000L;
                } else {
                    flags |= 0x8000000L;
                }
            }
            if ((flags & 0x108L) != 0) {
                if (tagIs6) {
                    flags |= 0x100000L;
                } else {
                    flags |= 0x80000L;
                }
            }
            if ((flags & 0x108L) != 0) {
                if (tagIs1) {
                    flags |= 0x100000000L;
                } else {
                    flags |= 0x80000000L;
                }
            }
            if ((flags & 0x108L) != 0) {
                if (tagIs4) {
                    flags |= 0x400000L;
                } else {
                    flags |= 0x200000L;
                }
            }
            if ((flags & 0x108L) != 0) {
                if (tagIs7) {
                    flags |= 0x400000000L;
                } else {
                    flags |= 0x200000000L;
                }
            }
            if ((flags & 0x108L) != 0) {
                if (tagIs2) {
                    flags |= 0x10000L;
                } else {
                    flags |= 0x8000L;
                }
            }
            if ((flags & 0x108L) != 0) {
                if (tagIs5) {
                    flags |= 0x1000000000L;
                } else {
                    flags |= 0x800000000L;
                }
            }
            if ((flags & 0x108L) != 0) {
                if (anyTagSelected) {
                    flags |= 0x40000L;
                } else {
                    flags |= 0x20000L;
                }
            }

            // Index to view: 0 fontRecycler, 1 textColorRecycler, 2 shadowSection, 3 strokeSection, 4
            // alignSection, 5 backgroundSection, 6 rotateSection, 7 fillSection. At most one is visible,
            // because the comparisons are exclusive.
            fontRecyclerVisInt = tagIs0 ? View.VISIBLE : View.GONE;
            strokeSectionVisInt = tagIs3 ? View.VISIBLE : View.GONE;
            rotateSectionVisInt = tagIs6 ? View.VISIBLE : View.GONE;
            // Example: selectedTag 5 shows textOptionsFrame and backgroundSection and hides the
            // other seven sections; -1 hides the frame and every section.
            textOptionsFrameVisInt = anyTagSelected ? View.VISIBLE : View.GONE;
            textColorRecyclerVisInt = tagIs1 ? View.VISIBLE : View.GONE;
            shadowSectionVisInt = tagIs2 ? View.VISIBLE : View.GONE;
            alignSectionVisInt = tagIs4 ? View.VISIBLE : View.GONE;
            fillSectionVisInt = tagIs7 ? View.VISIBLE : View.GONE;
            backgroundSectionVisInt = tagIs5 ? View.VISIBLE : View.GONE;
        }
        // Stays false whenever panelState is not 0, because the bit read below is set only for
        // area 0.
        boolean notNewPack = false;

        // safeUnbox turns a null isNewPack into false, so a null flag counts as not a new pack.
        // This is evaluated only when area 0 is active.
        if ((flags & 0x4000000L) != 0) {
            notNewPack = !safeUnbox(isNewPackValue);
        }

        int outlineCardVisibility = 0;

        // outlineCard is visible only when panelState reads 0 and isNewPack is false or null. For
        // example, state 0 with isNewPack true hides it, and state 2 hides it whatever isNewPack
        // is.
        if ((flags & 0x181L) != 0) {
            // Example: panelState 0 with a null isNewPack gives notNewPack true, so outlineCard
            // becomes VISIBLE.
            boolean outlineCardVisible = false;
            if (groupOneActive) {
                outlineCardVisible = notNewPack;
            } else {
                outlineCardVisible = false;
            }
            if ((flags & 0x181L) != 0) {
                if (outlineCardVisible) {
                    flags |= 0x1000L;
                } else {
                    flags |= 0x800L;
                }
            }
            outlineCardVisibility = outlineCardVisible ? View.VISIBLE : View.GONE;
        }
        // addTextCard, saveCard and outlineCard share one listener with closeTextButton and addTextButton. A null
        // listener removes the click handler from all five.
        if ((flags & 0x120L) != 0) {
            // Runs on 0x20 or a full pass; visibility changes alone do not reattach these
            // listeners.
            this.addTextCard.setOnClickListener(clickListenerValue);
            this.saveCard.setOnClickListener(clickListenerValue);
            this.outlineCard.setOnClickListener(clickListenerValue);
            this.closeTextButton.setOnClickListener(clickListenerValue);
            this.addTextButton.setOnClickListener(clickListenerValue);
        }
        // addTextCard and saveCard always share the same visibility.
        if ((flags & 0x101L) != 0) {
            // Example: panelState 1 hides addTextCard, saveCard, scrollView and textInputPanel and
            // shows only outlinePanel.
            this.addTextCard.setVisibility(addTextCardVisInt);
            this.saveCard.setVisibility(addTextCardVisInt);
            this.scrollView.setVisibility(scrollVisInt);
            this.textInputPanel.setVisibility(textInputPanelVisInt);
            this.outlinePanel.setVisibility(outlinePanelVisInt);
        }
        if ((flags & 0x181L) != 0) {
            // Applied apart from the other cards because its mask also takes isNewPack's 0x80.
            this.outlineCard.setVisibility(outlineCardVisibility);
        }
        if ((flags & 0x108L) != 0) {
            // textOptionsFrame is the container; inside it, the sections follow the single
            // matching index.
            this.textOptionsFrame.setVisibility(textOptionsFrameVisInt);
            this.strokeSection.setVisibility(strokeSectionVisInt);
            this.alignSection.setVisibility(alignSectionVisInt);
            this.backgroundSection.setVisibility(backgroundSectionVisInt);
            this.rotateSection.setVisibility(rotateSectionVisInt);
            this.fillSection.setVisibility(fillSectionVisInt);
            // Card background, icon tint and label colour of a tab all follow the same boolean, so
            // at most the tab that matches selectedTag is lit; a value outside 0 to 7 lights none.
            ViewTintUtils.setCardBackground(this.card0, tagIs0);
            ViewTintUtils.setIconTint(this.icon0, tagIs0);
            ViewTintUtils.setTextColorTheme(this.label0, tagIs0);
            ViewTintUtils.setCardBackground(this.card1, tagIs1);
            ViewTintUtils.setIconTint(this.icon1, tagIs1);
            ViewTintUtils.setTextColorTheme(this.label1, tagIs1);
            ViewTintUtils.setCardBackground(this.card2, tagIs2);
            ViewTintUtils.setIconTint(this.icon2, tagIs2);
            ViewTintUtils.setTextColorTheme(this.label2, tagIs2);
            ViewTintUtils.setCardBackground(this.card3, tagIs3);
            ViewTintUtils.setIconTint(this.icon3, tagIs3);
            ViewTintUtils.setTextColorTheme(this.label3, tagIs3);
            ViewTintUtils.setCardBackground(this.card4, tagIs4);
            ViewTintUtils.setIconTint(this.icon4, tagIs4);
            ViewTintUtils.setTextColorTheme(this.label4, tagIs4);
            ViewTintUtils.setCardBackground(this.card5, tagIs5);
            ViewTintUtils.setIconTint(this.icon5, tagIs5);
            ViewTintUtils.setTextColorTheme(this.label5, tagIs5);
            ViewTintUtils.setCardBackground(this.card6, tagIs6);
            ViewTintUtils.setIconTint(this.icon6, tagIs6);
            ViewTintUtils.setTextColorTheme(this.label6, tagIs6);
            ViewTintUtils.setCardBackground(this.card7, tagIs7);
            ViewTintUtils.setIconTint(this.icon7, tagIs7);
            ViewTintUtils.setTextColorTheme(this.label7, tagIs7);
            // The last three sections are applied after the tab highlights; all nine visibilities
            // were computed in the same 0x108 block.
            this.shadowSection.setVisibility(shadowSectionVisInt);
            this.textColorRecycler.setVisibility(textColorRecyclerVisInt);
            this.fontRecycler.setVisibility(fontRecyclerVisInt);
        }
        if ((flags & 0x140L) != 0) {
            // Runs only on 0x40 or 0x100. A null optionClickListener removes the click handler
            // from all eleven views.
            this.alignCenterButton.setOnClickListener(secondListenerValue);
            this.alignLeftButton.setOnClickListener(secondListenerValue);
            this.alignRightButton.setOnClickListener(secondListenerValue);
            this.tab0Layout.setOnClickListener(secondListenerValue);
            this.tab1Layout.setOnClickListener(secondListenerValue);
            this.tab2Layout.setOnClickListener(secondListenerValue);
            this.tab3Layout.setOnClickListener(secondListenerValue);
            this.tab4Layout.setOnClickListener(secondListenerValue);
            this.tab5Layout.setOnClickListener(secondListenerValue);
            this.tab6Layout.setOnClickListener(secondListenerValue);
            this.tab7Layout.setOnClickListener(secondListenerValue);
        }
        // Reattaching replaces any listener set earlier on these seek bars. Only fillBlurSeekBar gets
        // start and stop tracking callbacks; the other nine forward progress changes only.
        if ((flags & 0x110L) != 0) {
            // Example: after setSeekBarListener(l), a drag on rotationSeekBar reaches
            // l.onProgressChanged through the shared progress wrapper, but a touch start on it
            // reaches nothing.
            SeekBarBindingAdapter.setOnSeekBarChangeListener(this.shadowDxSeekBar, null, null, progressListenerObj, null);
            SeekBarBindingAdapter.setOnSeekBarChangeListener(this.shadowDySeekBar, null, null, progressListenerObj, null);
            SeekBarBindingAdapter.setOnSeekBarChangeListener(this.rotationSeekBar, null, null, progressListenerObj, null);
            SeekBarBindingAdapter.setOnSeekBarChangeListener(this.fillBlurSeekBar, startListenerObj, stopListenerObj, progressListenerObj, null);
            SeekBarBindingAdapter.setOnSeekBarChangeListener(this.shadowBlurSeekBar, null, null, progressListenerObj, null);
            SeekBarBindingAdapter.setOnSeekBarChangeListener(this.backgroundAlphaSeekBar, null, null, progressListenerObj, null);
            SeekBarBindingAdapter.setOnSeekBarChangeListener(this.backgroundRadiusSeekBar, null, null, progressListenerObj, null);
            SeekBarBindingAdapter.setOnSeekBarChangeListener(this.strokeWidthSeekBar, null, null, progressListenerObj, null);
            SeekBarBindingAdapter.setOnSeekBarChangeListener(this.fillAlphaSeekBar, null, null, progressListenerObj, null);
            SeekBarBindingAdapter.setOnSeekBarChangeListener(this.outlineSizeSeekBar, null, null, progressListenerObj, null);
        }
        // Both includes run their own pending work at the end of each pass, after this layout's
        // views have been set.
        ViewDataBinding.executeBindingsOn(this.toolbarBinding);
        ViewDataBinding.executeBindingsOn(this.progressBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        // The lock covers only this binding's bits; the includes are asked afterwards, and either
        // one reporting pending work makes the whole binding pending.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        if (progressBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment, not OR: earlier bits are dropped, and 0x100 alone matches each of the
            // six view masks in executeBindings.
            dirtyFlags = 0x100L;
        }
        // Each include gets its own full invalidation, since its dirty state is kept apart from
        // these bits.
        toolbarBinding.invalidateAll();
        progressBinding.invalidateAll();
        requestRebind();
    }


    /**
     * Adapts the shared OnSeekBarChangeListener to the single stop-tracking callback that
     * SeekBarBindingAdapter accepts.
     */
    public static class SeekStopListener implements SeekBarBindingAdapter.OnStopTrackingTouch {
        private SeekBar.OnSeekBarChangeListener listener;
        public SeekStopListener withListener(SeekBar.OnSeekBarChangeListener listener) {
            this.listener = listener;
            // Returns null for a null listener, so the caller passes null to the adapter instead
            // of a wrapper with nothing to forward to. The instance is shared across passes, so
            // the latest call wins.
            return (listener == null) ? null : this;
        }
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Forwards unchanged to the listener set by the last withListener call.
            this.listener.onStopTrackingTouch(seekBar);
        }
    }


    /**
     * The progress counterpart, which all ten seek bars receive.
     */
    public static class SeekProgressListener implements SeekBarBindingAdapter.OnProgressChanged {
        private SeekBar.OnSeekBarChangeListener listener;
        public SeekProgressListener withListener(SeekBar.OnSeekBarChangeListener listener) {
            this.listener = listener;
            return (listener == null) ? null : this;
        }
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // fromUser is passed through, so the listener can tell user drags from programmatic
            // progress updates.
            this.listener.onProgressChanged(seekBar, progress, fromUser);
        }
    }


    /**
     * Same pattern for start tracking, which only fillBlurSeekBar receives.
     */
    public static class SeekStartListener implements SeekBarBindingAdapter.OnStartTrackingTouch {
        private SeekBar.OnSeekBarChangeListener listener;
        /**
         * Same contract as the other two wrappers: a null listener gives a null result, and a
         * non-null one returns this shared instance.
         */
        public SeekStartListener withListener(SeekBar.OnSeekBarChangeListener listener) {
            this.listener = listener;
            return (listener == null) ? null : this;
        }
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Forwards to the listener most recently set by withListener.
            this.listener.onStartTrackingTouch(seekBar);
        }
    }
}
