/*
 * Loads every Reminder record from the app database and inflates one page per record. It shows the
 * pages in a vertical pager whose adapter fills each page with the creation date and the creation
 * and completion times and images. A page transformer shrinks, shifts and fades pages as they
 * scroll.
 */
package com.garreza.app.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garreza.app.R;
import com.garreza.app.adapter.ViewPagerAdapter;
import com.garreza.app.context.ActivityStack;
import com.garreza.app.context.Application;
import com.garreza.app.model.Reminder;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

import in.srain.cube.views.ptr.util.PtrLocalDisplay;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

import org.apache.commons.lang3.StringUtils;

public class FacialMaskFragment extends Fragment {

    private static final float MIN_SCALE = 0.75F;

    private static final float MIN_ALPHA = 0.75F;

    private static final int padding = PtrLocalDisplay.dp2px(30);

    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("MM/dd");

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_facialmask, null);

        VerticalViewPager verticalViewPager = (VerticalViewPager) view.findViewById(R.id.vp_facialmask);

        // Pages and reminders match by index: page i is later filled from reminders.get(i).
        List<View> views = new ArrayList<View>();
        List<Reminder> reminders = getReminders();
        if (reminders != null && !reminders.isEmpty()) {
            for (Reminder reminder : reminders) {
                View v = View.inflate(getActivity(), R.layout.facialmask_view, null);
                views.add(v);
            }
        }

        ViewPagerAdapter adapter = new VerticalPagerAdapter(views, reminders);
        verticalViewPager.setAdapter(adapter);

        verticalViewPager.setPageTransformer(true, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View view, float position) {
                int pageWidth = view.getWidth();
                int pageHeight = view.getHeight();

                // position is the page's offset from the centre page; beyond one page height on
                // either side a page is fully transparent.
                if (position < -1) { // [-Infinity,-1)
                    // This page is way off-screen above.
                    view.setAlpha(0);

                } else if (position <= 1) { // [-1,1]
                    // Modify the default slide transition to shrink the page as well
                    float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
                    // scaleFactor is max(0.75, 1 - |position|). At position 0.1 the scale is 0.9,
                    // so vertMargin is 5% of the height and horzMargin 5% of the width; from
                    // |position| 0.25 on it stays at 0.75.
                    float vertMargin = pageHeight * (1 - scaleFactor) / 2;
                    float horzMargin = pageWidth * (1 - scaleFactor) / 2;
                    // Pages above the centre move down and pages below move up by vertMargin -
                    // horzMargin/2, pulling shrunken neighbours toward the current page.
                    if (position < 0) {
                        view.setTranslationY(vertMargin - horzMargin / 2);
                    } else {
                        view.setTranslationY(-vertMargin + horzMargin / 2);
                    }

                    // Scale the page down (between MIN_SCALE and 1)
                    view.setScaleX(scaleFactor);
                    view.setScaleY(scaleFactor);

                    // Fade the page relative to its size.
                    view.setAlpha(MIN_ALPHA + (scaleFactor - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));

                } else { // (1,+Infinity]
                    // This page is way off-screen below.
                    view.setAlpha(0);
                }
            }
        });

        return view;
    }

    private List<Reminder> getReminders() {
        // Reads every stored Reminder through the database held by the Application singleton.
        return Application.getInstance().db.findAll(Reminder.class);
    }

    /**
     * Gets its page view from the base adapter and fills it from the reminder at the same index.
     */
    static class VerticalPagerAdapter extends ViewPagerAdapter {

        /**
         * Two-digit year, month and day with 年 and 月, plus a 24-hour time for both timestamps.
         */
        private static SimpleDateFormat dateFormat = new SimpleDateFormat("yy年MM月dd");

        private static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

        private List<Reminder> reminders;

        public VerticalPagerAdapter(List<? extends View> views, List<Reminder> reminders) {
            super(views);
            this.reminders = reminders;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = (View) super.instantiateItem(container, position);

            // Relies on reminders having an entry at every position the pager asks for.
            Reminder reminder = this.reminders.get(position);

            TextView txtDate = (TextView) view.findViewById(R.id.txt_fv_date);
            TextView txtTime1 = (TextView) view.findViewById(R.id.txt_fv_time_1);
            TextView txtTime2 = (TextView) view.findViewById(R.id.txt_fv_time_2);
            txtDate.setText(dateFormat.format(reminder.getCreateDate()));
            txtTime1.setText(timeFormat.format(reminder.getCreateDate()));
            txtTime2.setText(timeFormat.format(reminder.getCompleteDate()));

            ImageView imageView1 = (ImageView) view.findViewById(R.id.img_fv_time1);
            ImageView imageView2 = (ImageView) view.findViewById(R.id.img_fv_time2);

            // A FinalBitmap loader is created with the top activity each time a page is built.
            FinalBitmap fb = FinalBitmap.create(ActivityStack.top());

            fb.display(imageView1, "file://" + reminder.getCreateImages());

            // The completion image is loaded only when its path is not blank; otherwise the second
            // image view keeps whatever the layout gave it.
            if (StringUtils.isNotBlank(reminder.getCompleteImages())) {
                fb.display(imageView2, "file://" + reminder.getCompleteImages());
            }

            return view;
        }
    }
}
