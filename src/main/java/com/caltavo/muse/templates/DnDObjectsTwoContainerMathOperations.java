/*
 * A drag-and-drop counting exercise: the user drags picture tiles from a five-tile tray into two
 * grids, and the combined number of pictures in both grids is the answer. A mode dialog opens
 * first. Its Test and Practice buttons set the mode and call initMode, which builds the question
 * or the practice view and then fills the tray. Every drop is routed through onContainerDrag to
 * checkDroppedCondition, which edits the two model lists behind the grids' adapters. In test mode
 * the tick button scores the grid count against a random target until ten questions have been
 * asked.
 */
package com.caltavo.muse.templates;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltavo.muse.R;
import com.caltavo.muse.baseActivity.BaseExerciseActivity.MODE;
import com.caltavo.muse.utils.ObjectTouchAndDragListener;
import com.caltavo.muse.viewModel.ImageModel;

import java.util.ArrayList;
import java.util.Random;

public class DnDObjectsTwoContainerMathOperations extends ObjectTouchAndDragListener {

    LinearLayout objectsContainer;
    /**
     * Drawable ids for the tray and the grids; the tray uses only the first five, and each grid
     * item stores its index into this array.
     */
    int[] objects;
    int questionIndex;
    /**
     * Unique id handed to each picture placed in a grid; being static, it keeps counting across
     * questions and activity instances, so ids never repeat.
     */
    static int tagValue = 1;
    /**
     * Models behind the first and second grids; their sizes together are the user's answer.
     */
    ArrayList<ImageModel> list;
    ArrayList<ImageModel> list2;
    ImageAdapter adp1;
    ImageAdapter adp2;
    private MyCountDownTimer countDownTimer;
    /**
     * Seconds remaining for MyCountDownTimer, stored as a byte, which comfortably holds the
     * 30-second start.
     */
    private byte millistimechange;
    private Handler handler;
    private byte startTime = 30, interval = 1;
    private TextView tvTimer;
    Dialog mDialog;
    TextView tvTotal;
    private Runnable counter;
    LinearLayout btnTick;
    int firstOperand = 2, secondOperand = 3;
    char operator = '+';
    /**
     * randomTotal is the target set by initQuestionTest; sum holds the last counted answer.
     */
    int randomTotal, sum = 0;

    int questionLimit = 10;

    public DnDObjectsTwoContainerMathOperations() {
        // Using default resource Ids for objects
        objects = new int[]{R.drawable.object_dnd_addsub_1, R.drawable.object_dnd_addsub_2, R.drawable.object_dnd_addsub_9,
                R.drawable.object_dnd_addsub_8, R.drawable.object_dnd_addsub_6, R.drawable.object_dnd_addsub_5,
                R.drawable.object_dnd_addsub_7, R.drawable.object_dnd_addsub_8, R.drawable.object_dnd_addsub_9};

        handler = new Handler();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dnd_objects_two_container_math_operations);
        initViews();
        showModeDialog();
        // The lists are created after the dialog is shown but before any button can be tapped, so
        // setupAnswerContainer always finds them non-null.
        list = new ArrayList<>();
        list2 = new ArrayList<>();

    }

    private void showModeDialog() {
        mDialog = showChooseModeDialog(this);
        Button btnTest = mDialog.findViewById(R.id.btnTest);
        Button btnPractice = mDialog.findViewById(R.id.btnPractice);
        btnTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mode = MODE.TEST;
                mDialog.dismiss();
                initMode();
            }
        });
        btnPractice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mode = MODE.PRACTICE;
                mDialog.dismiss();
                initMode();
            }
        });
    }

    /**
     * Test mode wires the tick button to scoring; practice hides the timer and tick and shows a
     * live count instead. Both paths reset the grids before the tray is filled.
     */
    private void initMode() {
        if (MODE.TEST == mode) {
            btnTick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkQuestion();
                }
            });
            initQuestionTest();
        } else {
            tvTimer.setVisibility(View.GONE);
            btnTick.setVisibility(View.GONE);
            initPracticeMode();
        }
        initObjects();
    }

    private void initViews() {
        objectsContainer = findViewById(R.id.llOptionsContainer);
        tvTimer = findViewById(R.id.tv_timer);
        btnTick = findViewById(R.id.btnTick);
        tvTimer.setVisibility(View.GONE);
    }

    /**
     * Scores the grids against randomTotal. For example, with a target of 5 and 2 plus 3 pictures
     * placed, sum is 5 and a tick is shown. Practice mode skips scoring and only rebuilds its
     * empty grids.
     */
    private void checkQuestion() {
        sum = list.size() + list2.size();
        if (randomTotal == sum) {
            if (mode == MODE.TEST)
                showTickCross(true, this);
        } else {
            if (mode == MODE.TEST)
                showTickCross(false, this);
        }
        if (mode == MODE.TEST)
            questionIndex++;
        // In test mode each check is followed by a new question until the limit is reached.
        if (mode == MODE.TEST && questionIndex < questionLimit) {
            initQuestionTest();
        } else {
            if (mode == MODE.PRACTICE)
                initPracticeMode();
        }
    }

    private void initPracticeMode() {
        tvTotal = findViewById(R.id.tvTotal);
        // Shows randomTotal, which starts at 0 in practice, where no code here assigns it; drops
        // then overwrite the text with the live count.
        tvTotal.setText(randomTotal + "");
        setupAnswerContainer();
    }

    private void initQuestionTest() {
        // nextInt(9) gives 0 to 8, so targets range from 1 to 9.
        randomTotal = new Random().nextInt(9) + 1;
        tvTotal = findViewById(R.id.tvTotal);
        tvTotal.setText(randomTotal + "");
        TextView textView2 = findViewById(R.id.tvOperator);
        textView2.setText(operator + "");
        setupAnswerContainer();
    }

    /**
     * Clears both lists and gives each grid a fresh adapter, so each new question starts with
     * empty grids. The container-type tag is what checkDroppedCondition reads to know where a drop
     * landed.
     */
    private void setupAnswerContainer() {
        GridView gvAnswerContainer = findViewById(R.id.rlAnswerContainer1);
        list.clear();
        list2.clear();
        gvAnswerContainer.setNumColumns(3);
        gvAnswerContainer.setTag(R.string.dnd_addsub_Container_Type, "gridContainer1");
        gvAnswerContainer.setOnDragListener(this);
        adp1 = new ImageAdapter(this, list);
        gvAnswerContainer.setAdapter(adp1);

        GridView gvAnswerContainer2 = findViewById(R.id.rlAnswerContainer2);
        gvAnswerContainer2.setNumColumns(3);
        gvAnswerContainer2.setTag(R.string.dnd_addsub_Container_Type, "gridContainer2");
        gvAnswerContainer2.setOnDragListener(this);
        adp2 = new ImageAdapter(this, list2);
        gvAnswerContainer2.setAdapter(adp2);
    }

    private void initObjects() {
        objectsContainer = findViewById(R.id.llOptionsContainer);
        objectsContainer.getLayoutParams();
        objectsContainer.setTag(R.string.dnd_addsub_Container_Type, "objectContainer");
        objectsContainer.setOnDragListener(this);
        // Five children with weight 1 each against a weight sum of 5 share the tray width equally.
        objectsContainer.setWeightSum(5);
        for (int i = 0; i < 5; i++) {
            LinearLayout childContainer = new LinearLayout(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
            childContainer.setLayoutParams(layoutParams);
            ImageView imgIcon = new ImageView(this);
            LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(150, 150);
            layoutParams.weight = 1;
            childContainer.setGravity(Gravity.CENTER_HORIZONTAL);
            childContainer.setOnTouchListener(this);
            // The plain tag is separate from the keyed tags set next, so it does not overwrite
            // them.
            imgIcon.setTag("abc");
            imgIcon.setTag(R.string.Dnd_addsub_containerFrom, "objectContainer");
            // The index into objects is what a grid reads to build its model when this tile is
            // dropped there.
            imgIcon.setTag(R.string.object_index, i);
            childContainer.setTag(R.string.EX_DRAG_N_DROP_OPTION_INDEX, i);
            layoutParams.setMargins(50, 0, 0, 0);
            imgIcon.setImageResource(objects[i]);
            imgIcon.setLayoutParams(lparams);
            childContainer.addView(imgIcon);
            objectsContainer.addView(childContainer);
        }
    }

    /**
     * Branches on the container-type tag of draggedView. A view carrying a unique object id came
     * from a grid, so it is first removed from that grid; this turns a drag from one grid to the
     * other into a move, and a drag back to the tray into a removal.
     */
    private void checkDroppedCondition(View draggedView, View droppedView) {
        if (droppedView != null) {
            if (draggedView.getTag(R.string.dnd_addsub_Container_Type).toString() == "objectContainer") {
                if (droppedView.getTag(R.string.Dnd_addsub_unique_object_id) != null) {
                    removeImageViewFromGrid(droppedView);
                }
                if (mode == MODE.PRACTICE)
                    tvTotal.setText((list.size() + list2.size()) + "");

            } else if (draggedView.getTag(R.string.dnd_addsub_Container_Type).toString() == "gridContainer1") {
                // Placeholder view stored in the model; the adapter builds its own view in
                // getView.
                ImageView iv = new ImageView(this);
                // Tray tiles are LinearLayouts wrapping one ImageView, while grid items are bare
                // ImageViews, so both shapes are unwrapped to reach the object_index tag.
                ImageView imageView = (droppedView instanceof ImageView) ? (ImageView) droppedView
                        : (ImageView) ((ViewGroup) droppedView).getChildAt(0);
                Object tmpObj = imageView.getTag(R.string.object_index);
                if (tmpObj != null) {
                    int mElement = Integer.parseInt(tmpObj.toString());
                    if (droppedView.getTag(R.string.Dnd_addsub_unique_object_id) != null) {
                        //If image being dropped comes from a grid, remove it from its old container
                        removeImageViewFromGrid(droppedView);
                    }
                    // Example: tray tile 2 dropped here with tagValue 7 adds a model showing
                    // objects[2] with id 7, and tagValue becomes 8.
                    list.add(new ImageModel(objects[mElement], tagValue, iv, "gridContainer1", mElement));
                    adp1.notifyDataSetChanged();
                    tagValue++;
                    if (mode == MODE.PRACTICE)
                        tvTotal.setText((list.size() + list2.size()) + "");
                }
            } else if (draggedView.getTag(R.string.dnd_addsub_Container_Type).toString() == "gridContainer2") {
                ImageView iv = new ImageView(this);
                ImageView imageView = (droppedView instanceof ImageView) ? (ImageView) droppedView
                        : (ImageView) ((ViewGroup) droppedView).getChildAt(0);
                Object tmpObj = imageView.getTag(R.string.object_index);
                if (tmpObj != null) {
                    if (droppedView.getTag(R.string.Dnd_addsub_unique_object_id) != null) {
                        //If image being dropped comes from a grid, remove it from its old container
                        removeImageViewFromGrid(droppedView);
                    }
                    int mElement = Integer.parseInt(tmpObj.toString());
                    list2.add(new ImageModel(objects[mElement], tagValue, iv, "gridContainer2", mElement));
                    adp2.notifyDataSetChanged();
                    tagValue++;
                    if (mode == MODE.PRACTICE)
                        tvTotal.setText((list.size() + list2.size()) + "");
                }
            }

        }
        Log.d("MUSE", "checkDroppedCondition: Matched ");
    }

    @Override
    public void onMoveChangeViewParam(View view) {

    }

    @Override
    public void onContainerDragStarted(View view) {

    }

    @Override
    public void onContainerDragEnded(View view) {

    }

    @Override
    public void onContainerDragLocation(DragEvent event, View view) {

    }

    @Override
    public void onContainerDrag(View draggedView, View droppedView) {
        // The only drag callback that acts; the other overrides above and below do nothing.
        checkDroppedCondition(draggedView, droppedView);
    }

    @Override
    public void onObjectTouch(View droppedView, MotionEvent touchEvent) {

    }


    /**
     * The containerFrom tag picks the list, and a linear search matches the view's unique id
     * against each model's tag as strings. Because ids come from the incrementing tagValue, at
     * most one model matches.
     */
    private void removeImageViewFromGrid(View v) {
        if (v.getTag(R.string.Dnd_addsub_containerFrom) == "gridContainer1") {
            for (int i = 0; i < list.size(); i++) {
                String item = String.valueOf(list.get(i).getTag());
                if (v.getTag(R.string.Dnd_addsub_unique_object_id).toString().equals(item)) {
                    list.remove(i);
                    adp1.notifyDataSetChanged();
                }
            }
        } else if (v.getTag(R.string.Dnd_addsub_containerFrom) == "gridContainer2") {
            for (int i = 0; i < list2.size(); i++) {
                String item = String.valueOf(list2.get(i).getTag());
                if (v.getTag(R.string.Dnd_addsub_unique_object_id).toString().equals(item)) {
                    list2.remove(i);
                    adp2.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Adapts a list of ImageModel to grid cells, sharing the same list object the activity edits,
     * so notifyDataSetChanged after each change is enough to redraw.
     */
    public class ImageAdapter extends BaseAdapter {
        private Context mContext;
        public ArrayList<ImageModel> objects;

        public ImageAdapter(Context c, ArrayList<ImageModel> notes) {
            mContext = c;
            objects = notes;
        }

        public int getCount() {
            return objects.size();
        }

        public Object getItem(int position) {
            return objects.get(position);
        }

        /**
         * Every item reports id 0; the grid tells items apart by position only.
         */
        public long getItemId(int position) {
            return 0;
        }

        // create a new ImageView for each item referenced by the Adapter
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new view is built on every call, so every cell's tags always reflect the current
            // model at that position.
            ImageView imageView = new ImageView(mContext);
            LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(150, 150);
            imageView.setLayoutParams(layoutparams);
            layoutparams.gravity = Gravity.CENTER;
            imageView.setImageResource(objects.get(position).getImage());
            // These keyed tags let a later drag find the source grid and model id for
            // removeImageViewFromGrid, and the image index for re-adding.
            imageView.setTag(R.string.Dnd_addsub_unique_object_id, objects.get(position).getTag());
            imageView.setTag(R.string.Dnd_addsub_containerFrom, objects.get(position).getContainerFromTag());
            imageView.setTag(R.string.object_index, objects.get(position).getImageIndex());
            imageView.setOnTouchListener(DnDObjectsTwoContainerMathOperations.this);
            imageView.setTag("abc");
            // This replaces the 150 by 150 params set above, so cells render at 70 by 70 pixels.
            imageView.setLayoutParams(new AbsListView.LayoutParams(70, 70));
            return imageView;
        }
    }


    public class MyCountDownTimer {
        /**
         * Counts down on the shared handler one step every INTERVAL_TIME seconds. With Start(30,
         * 1), the first tick after one second shows 29, and once the count reaches 0 the next run
         * stops posting.
         */
        public void Start(final byte START_TIME, final byte INTERVAL_TIME) {
            millistimechange = START_TIME;
            counter = new Runnable() {
                @Override
                public void run() {
                    if (millistimechange <= 0) {
                        countDownTimer.Cancel();
                    } else {
                        // Displays the value after this step before decrementing, so the final
                        // tick shows 0.
                        tvTimer.setText(String.valueOf(millistimechange - 1));
                        millistimechange -= INTERVAL_TIME;
                        handler.postDelayed(this, INTERVAL_TIME * 1000);
                    }
                }
            };
            handler.postDelayed(counter, INTERVAL_TIME * 1000);
        }


        public void Cancel() {
            // Drops any pending tick, which ends the countdown because each tick schedules the
            // next.
            handler.removeCallbacks(counter);
        }
    }
}
