/*
 * Shows a bottom sheet of eight preset registration fields that the user toggles on or off,
 * keeping a private copy of the caller's field list in step with the highlighted chips. initViews
 * first resets every chip to the gray style, then highlights each chip whose label equals a field
 * name in the list and sets its boolean flag. Each chip click flips its flag and calls UpDataUi,
 * which removes or appends a field and restyles the chip. Confirm hands the edited list back
 * through the callback. The two custom-field buttons close this window and open the input window
 * instead.
 */
package com.mivetia.bratania.view.publish.popuwindow;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lt.namespace.R;
import com.mivetia.bratania.core.mode.social_circle_send_content.PublishData;
import com.mivetia.bratania.view.activity.BasePoPuWindow;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Created only through create(); the caller later shows it, and the base class drives
 * initAttributes and initViews.
 */
public class RegistrationItemsPoPuWindow extends BasePoPuWindow<RegistrationItemsPoPuWindow> {
    private final RegistrationItemsPoPuWindowInterface registrationItemsPoPuWindowInterface;
    private final Activity activity;
    /**
     * Working list that chip toggles edit and that confirm returns; it is a separate ArrayList, so
     * the caller's list is never resized, though the element objects are shared with it.
     */
    private final List<PublishData.SignsData> signsData;
    /**
     * Chip views bound in initViews; they stay null until then, so initview and UpDataUi must not
     * run earlier.
     */
    TextView tv_type_name, tv_type_phone, tv_type_email, tv_type_sex, tv_type_birthday, tv_type_industry, tv_type_position, tv_type_company;
    /**
     * Accumulates every initial field name, each prefixed by "#~".
     */
    String SignsDataName = "";
    private final View real_view;
    /**
     * One flag per chip, true while that chip's field is in the working list; seeded from the
     * initial list in initViews and flipped on each click.
     */
    boolean tv_type_names = false, tv_type_phones = false, tv_type_emails = false, tv_type_sexs = false, tv_type_birthdays = false, tv_type_industrys = false, tv_type_positions = false, tv_type_companys = false;

    public static RegistrationItemsPoPuWindow create(Activity activity, RegistrationItemsPoPuWindowInterface registrationItemsPoPuWindowInterface, List<PublishData.SignsData> signsData, View real_view) {
        return new RegistrationItemsPoPuWindow(activity, registrationItemsPoPuWindowInterface, signsData, real_view);
    }

    private RegistrationItemsPoPuWindow(Activity activity, RegistrationItemsPoPuWindowInterface registrationItemsPoPuWindowInterface, List<PublishData.SignsData> signsData, View real_view) {
        this.registrationItemsPoPuWindowInterface = registrationItemsPoPuWindowInterface;
        this.activity = activity;
        // Copy before any toggling so additions and removals touch only this window's list.
        this.signsData = new ArrayList<>();
        this.signsData.addAll(signsData);
        this.real_view = real_view;
        // Load the eight localized labels once; they are the keys compared against SignsData
        // names, both for the first highlighting and inside UpDataUi.
        PoPu_RegistrationItems_commonly1 = activity.getString(R.string.PoPu_RegistrationItems_commonly1);
        PoPu_RegistrationItems_commonly2 = activity.getString(R.string.PoPu_RegistrationItems_commonly2);
        PoPu_RegistrationItems_commonly3 = activity.getString(R.string.PoPu_RegistrationItems_commonly3);
        PoPu_RegistrationItems_commonly4 = activity.getString(R.string.PoPu_RegistrationItems_commonly4);
        PoPu_RegistrationItems_commonly5 = activity.getString(R.string.PoPu_RegistrationItems_commonly5);
        PoPu_RegistrationItems_commonly6 = activity.getString(R.string.PoPu_RegistrationItems_commonly6);
        PoPu_RegistrationItems_commonly7 = activity.getString(R.string.PoPu_RegistrationItems_commonly7);
        PoPu_RegistrationItems_commonly8 = activity.getString(R.string.PoPu_RegistrationItems_commonly8);
        setContext(activity);
    }

    @Override
    protected void initAttributes() {
        setContentView(R.layout.apply_type_dialog, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Unlike the other popups in this package, this one passes false here.
        setFocusAndOutsideEnable(false)
                .setBackgroundDimEnable(true)
                .setDimValue(0.5F);
    }

    /**
     * Labels in chip order: 1 name, 2 phone, 3 email, 4 sex, 5 birthday, 6 industry, 7 position, 8
     * company; assigned in the constructor.
     */
    String PoPu_RegistrationItems_commonly1, PoPu_RegistrationItems_commonly2, PoPu_RegistrationItems_commonly3, PoPu_RegistrationItems_commonly4, PoPu_RegistrationItems_commonly5, PoPu_RegistrationItems_commonly6, PoPu_RegistrationItems_commonly7, PoPu_RegistrationItems_commonly8;

    @Override
    protected void initViews(View view, RegistrationItemsPoPuWindow popuWindow) {
        // Cancel closes without calling back, so the list edits made in this session are not
        // delivered.
        findViewById(R.id.cancel_tv).setOnClickListener(v -> dismiss());
        tv_type_name = (TextView) findViewById(R.id.tv_type_name);
        tv_type_phone = (TextView) findViewById(R.id.tv_type_phone);
        tv_type_email = (TextView) findViewById(R.id.tv_type_email);
        tv_type_sex = (TextView) findViewById(R.id.tv_type_sex);
        tv_type_birthday = (TextView) findViewById(R.id.tv_type_birthday);
        tv_type_industry = (TextView) findViewById(R.id.tv_type_industry);
        tv_type_position = (TextView) findViewById(R.id.tv_type_position);
        tv_type_company = (TextView) findViewById(R.id.tv_type_company);
        // Must follow all eight findViewById calls because initview dereferences every chip; it
        // sets the gray baseline that the loop below overrides.
        initview();
        for (PublishData.SignsData signsData : signsData) {
            // Starting from "", names "A" and "B" produce "#~A#~B", with a leading separator.
            SignsDataName = MessageFormat.format("{0}#~{1}", SignsDataName, signsData.getName());
        }
        // The if-else chain lets each field highlight at most one chip; a name matching none of
        // the labels stays in the list but lights no chip, and a duplicate name just sets the same
        // flag again.
        for (PublishData.SignsData signsData : signsData) {
            if (signsData.getName().equals(PoPu_RegistrationItems_commonly1)) {
                tv_type_name.setBackgroundResource(R.drawable.shape_red_bg1);
                tv_type_name.setTextColor(activity.getResources().getColor(R.color.main));
                tv_type_names = true;
            } else if (signsData.getName().equals(PoPu_RegistrationItems_commonly2)) {
                tv_type_phone.setBackgroundResource(R.drawable.shape_red_bg1);
                tv_type_phone.setTextColor(activity.getResources().getColor(R.color.main));
                tv_type_phones = true;
            } else if (signsData.getName().equals(PoPu_RegistrationItems_commonly3)) {
                tv_type_email.setBackgroundResource(R.drawable.shape_red_bg1);
                tv_type_email.setTextColor(activity.getResources().getColor(R.color.main));
                tv_type_emails = true;
            } else if (signsData.getName().equals(PoPu_RegistrationItems_commonly4)) {
                tv_type_sex.setBackgroundResource(R.drawable.shape_red_bg1);
                tv_type_sex.setTextColor(activity.getResources().getColor(R.color.main));
                tv_type_sexs = true;
            } else if (signsData.getName().equals(PoPu_RegistrationItems_commonly5)) {
                tv_type_birthday.setBackgroundResource(R.drawable.shape_red_bg1);
                tv_type_birthday.setTextColor(activity.getResources().getColor(R.color.main));
                tv_type_birthdays = true;
            } else if (signsData.getName().equals(PoPu_RegistrationItems_commonly6)) {
                tv_type_industry.setBackgroundResource(R.drawable.shape_red_bg1);
                tv_type_industry.setTextColor(activity.getResources().getColor(R.color.main));
                tv_type_industrys = true;
            } else if (signsData.getName().equals(PoPu_RegistrationItems_commonly7)) {
                tv_type_position.setBackgroundResource(R.drawable.shape_red_bg1);
                tv_type_position.setTextColor(activity.getResources().getColor(R.color.main));
                tv_type_positions = true;
            } else if (signsData.getName().equals(PoPu_RegistrationItems_commonly8)) {
                tv_type_company.setBackgroundResource(R.drawable.shape_red_bg1);
                tv_type_company.setTextColor(activity.getResources().getColor(R.color.main));
                tv_type_companys = true;
            }
        }

        tv_type_name.setOnClickListener(v -> {
            // The flag is flipped before UpDataUi so the new state decides between adding and
            // removing.
            tv_type_names = !tv_type_names;
            UpDataUi(PoPu_RegistrationItems_commonly1, tv_type_names);

        });
        tv_type_phone.setOnClickListener(v -> {
            tv_type_phones = !tv_type_phones;
            // This handler passes a fixed literal as the field name; that exact string is what
            // UpDataUi adds to or removes from the list.
            UpDataUi("电话", tv_type_phones);
        });
        tv_type_email.setOnClickListener(v -> {
            tv_type_emails = !tv_type_emails;
            UpDataUi("邮箱", tv_type_emails);
        });
        tv_type_sex.setOnClickListener(v -> {
            tv_type_sexs = !tv_type_sexs;
            UpDataUi("性别", tv_type_sexs);
        });
        tv_type_birthday.setOnClickListener(v -> {
            tv_type_birthdays = !tv_type_birthdays;
            UpDataUi("生日", tv_type_birthdays);
        });
        tv_type_industry.setOnClickListener(v -> {
            tv_type_industrys = !tv_type_industrys;
            UpDataUi("行业", tv_type_industrys);
        });
        tv_type_position.setOnClickListener(v -> {
            tv_type_positions = !tv_type_positions;
            UpDataUi("职位", tv_type_positions);
        });
        tv_type_company.setOnClickListener(v -> {
            tv_type_companys = !tv_type_companys;
            UpDataUi("公司", tv_type_companys);
        });
        // Dismiss first, then deliver the working list object itself, with any added fields at its
        // end.
        findViewById(R.id.confirm_tv).setOnClickListener(v -> {
            dismiss();
            // The list passed is the field, because the loop variables of the same name ended with
            // their loops.
            registrationItemsPoPuWindowInterface.RegistrationPData2(signsData);
        });

        findViewById(R.id.tv_type_singleLine).setOnClickListener(v -> {
            // Per the view ids, "0" is passed for the single-line button and "1" for the
            // multi-line one.
            RegistrationItemsInputPoPuWindow("0");
        });
        findViewById(R.id.tv_type_multiLine).setOnClickListener(v -> {
            RegistrationItemsInputPoPuWindow("1");
        });
    }

    /**
     * Closes this window, then opens the input window anchored at the bottom of real_view with
     * zero offsets, forwarding typeid unchanged and the same callback so both windows report to
     * one receiver.
     */
    public void RegistrationItemsInputPoPuWindow(String typeid) {
        dismiss();
        RegistrationItemsInputPoPuWindow.create(activity, registrationItemsPoPuWindowInterface, typeid).apply().showAtLocation(real_view, Gravity.BOTTOM, 0, 0);

    }

    /**
     * Resets all eight chips to the unselected gray background and text colour and sets their text
     * from the same string resources the constructor loaded.
     */
    public void initview() {
        tv_type_name.setTextColor(activity.getResources().getColor(R.color.main_tv));
        tv_type_name.setBackgroundResource(R.drawable.shape_gray_bg1);
        tv_type_phone.setTextColor(activity.getResources().getColor(R.color.main_tv));
        tv_type_phone.setBackgroundResource(R.drawable.shape_gray_bg1);
        tv_type_email.setTextColor(activity.getResources().getColor(R.color.main_tv));
        tv_type_email.setBackgroundResource(R.drawable.shape_gray_bg1);
        tv_type_sex.setTextColor(activity.getResources().getColor(R.color.main_tv));
        tv_type_sex.setBackgroundResource(R.drawable.shape_gray_bg1);
        tv_type_birthday.setTextColor(activity.getResources().getColor(R.color.main_tv));
        tv_type_birthday.setBackgroundResource(R.drawable.shape_gray_bg1);
        tv_type_industry.setTextColor(activity.getResources().getColor(R.color.main_tv));
        tv_type_industry.setBackgroundResource(R.drawable.shape_gray_bg1);
        tv_type_position.setTextColor(activity.getResources().getColor(R.color.main_tv));
        tv_type_position.setBackgroundResource(R.drawable.shape_gray_bg1);
        tv_type_company.setTextColor(activity.getResources().getColor(R.color.main_tv));
        tv_type_company.setBackgroundResource(R.drawable.shape_gray_bg1);
        tv_type_name.setText(R.string.PoPu_RegistrationItems_commonly1);
        tv_type_phone.setText(R.string.PoPu_RegistrationItems_commonly2);
        tv_type_email.setText(R.string.PoPu_RegistrationItems_commonly3);
        tv_type_sex.setText(R.string.PoPu_RegistrationItems_commonly4);
        tv_type_birthday.setText(R.string.PoPu_RegistrationItems_commonly5);
        tv_type_industry.setText(R.string.PoPu_RegistrationItems_commonly6);
        tv_type_position.setText(R.string.PoPu_RegistrationItems_commonly7);
        tv_type_company.setText(R.string.PoPu_RegistrationItems_commonly8);
    }

    /**
     * commonly is the field name and commonly2 the chip's new selected state; true appends a
     * field, false removes one.
     */
    public void UpDataUi(String commonly, boolean commonly2) {
        if (!commonly2) {
            //没有选中
            for (PublishData.SignsData signsData : signsData) {
                // Only the first entry with an equal name is removed; the break is needed because
                // continuing the enhanced for after remove would make its iterator throw
                // ConcurrentModificationException.
                if (signsData.getName().equals(commonly)) {
                    this.signsData.remove(signsData);
                    break;
                }
            }


            // Restyle the matching chip as unselected; a name equal to none of the labels changes
            // the list but restyles no view.
            if (commonly.equals(PoPu_RegistrationItems_commonly1)) {
                tv_type_name.setBackgroundResource(R.drawable.shape_gray_bg1);
                tv_type_name.setTextColor(activity.getResources().getColor(R.color.main_tv));
            } else if (commonly.equals(PoPu_RegistrationItems_commonly2)) {
                tv_type_phone.setBackgroundResource(R.drawable.shape_gray_bg1);
                tv_type_phone.setTextColor(activity.getResources().getColor(R.color.main_tv));
            } else if (commonly.equals(PoPu_RegistrationItems_commonly3)) {
                tv_type_email.setBackgroundResource(R.drawable.shape_gray_bg1);
                tv_type_email.setTextColor(activity.getResources().getColor(R.color.main_tv));
            } else if (commonly.equals(PoPu_RegistrationItems_commonly4)) {
                tv_type_sex.setBackgroundResource(R.drawable.shape_gray_bg1);
                tv_type_sex.setTextColor(activity.getResources().getColor(R.color.main_tv));
            } else if (commonly.equals(PoPu_RegistrationItems_commonly5)) {
                tv_type_birthday.setBackgroundResource(R.drawable.shape_gray_bg1);
                tv_type_birthday.setTextColor(activity.getResources().getColor(R.color.main_tv));
            } else if (commonly.equals(PoPu_RegistrationItems_commonly6)) {
                tv_type_industry.setBackgroundResource(R.drawable.shape_gray_bg1);
                tv_type_industry.setTextColor(activity.getResources().getColor(R.color.main_tv));
            } else if (commonly.equals(PoPu_RegistrationItems_commonly7)) {
                tv_type_position.setBackgroundResource(R.drawable.shape_gray_bg1);
                tv_type_position.setTextColor(activity.getResources().getColor(R.color.main_tv));
            } else if (commonly.equals(PoPu_RegistrationItems_commonly8)) {
                tv_type_company.setBackgroundResource(R.drawable.shape_gray_bg1);
                tv_type_company.setTextColor(activity.getResources().getColor(R.color.main_tv));
            }
            // Return here so the deselect path never reaches the add path below.
            return;
        }

        // A newly selected field gets require "0" and multiline "0" and is appended, so it appears
        // after the existing fields in the confirmed list.
        PublishData.SignsData signsData = new PublishData.SignsData();
        signsData.setName(commonly);
        signsData.setRequire("0");
        signsData.setMultiline("0");
        this.signsData.add(signsData);

        // Same label matching as the deselect branch, but applying the selected red background and
        // main colour.
        if (commonly.equals(PoPu_RegistrationItems_commonly1)) {
            tv_type_name.setBackgroundResource(R.drawable.shape_red_bg1);
            tv_type_name.setTextColor(activity.getResources().getColor(R.color.main));
        } else if (commonly.equals(PoPu_RegistrationItems_commonly2)) {
            tv_type_phone.setBackgroundResource(R.drawable.shape_red_bg1);
            tv_type_phone.setTextColor(activity.getResources().getColor(R.color.main));
        } else if (commonly.equals(PoPu_RegistrationItems_commonly3)) {
            tv_type_email.setBackgroundResource(R.drawable.shape_red_bg1);
            tv_type_email.setTextColor(activity.getResources().getColor(R.color.main));
        } else if (commonly.equals(PoPu_RegistrationItems_commonly4)) {
            tv_type_sex.setBackgroundResource(R.drawable.shape_red_bg1);
            tv_type_sex.setTextColor(activity.getResources().getColor(R.color.main));
        } else if (commonly.equals(PoPu_RegistrationItems_commonly5)) {
            tv_type_birthday.setBackgroundResource(R.drawable.shape_red_bg1);
            tv_type_birthday.setTextColor(activity.getResources().getColor(R.color.main));
        } else if (commonly.equals(PoPu_RegistrationItems_commonly6)) {
            tv_type_industry.setBackgroundResource(R.drawable.shape_red_bg1);
            tv_type_industry.setTextColor(activity.getResources().getColor(R.color.main));
        } else if (commonly.equals(PoPu_RegistrationItems_commonly7)) {
            tv_type_position.setBackgroundResource(R.drawable.shape_red_bg1);
            tv_type_position.setTextColor(activity.getResources().getColor(R.color.main));
        } else if (commonly.equals(PoPu_RegistrationItems_commonly8)) {
            tv_type_company.setBackgroundResource(R.drawable.shape_red_bg1);
            tv_type_company.setTextColor(activity.getResources().getColor(R.color.main));
        }

    }

}
