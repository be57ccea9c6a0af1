/*
 * A drag-and-drop addition exercise screen. After the mode dialog picks test or practice, it shows
 * two random operands, a row of five draggable object images and a three-column grid that collects
 * dropped objects. Drops reach onContainerDrag through the drag listener base class, which adds an
 * ImageModel to the grid's list or removes one by its unique tag. The grid adapter reads that same
 * list. The tick button compares the grid item count with the sum and loads a new question.
 * Practice mode also runs a countdown in the timer view, driven by a Handler.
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
import com.caltavo.muse.baseActivity.BaseExerciseActivity;
import com.caltavo.muse.utils.ObjectTouchAndDragListener;
import com.caltavo.muse.viewModel.ImageModel;

import java.util.ArrayList;
import java.util.Random;

public class DnDObjectsMathOperations extends ObjectTouchAndDragListener {
    /* Set screen. */
    LinearLayout objectsContainer;
    /**
     * Backing list for the answer grid. The adapter holds this same list, so every change must be
     * followed by notifyDataSetChanged. It is created in initMode, so it is null until a mode is
     * chosen.
     */
    ArrayList<ImageModel> gridContainer;
    ImageAdapter imageAdapter;

    /* Initialize variables. */
    int firstOperand = 2;
    /**
     * initQuestion declares its own local operands, so the values shown on screen come from there
     * and not from these fields.
     */
    int secondOperand = 3;
    char operator = '+';
    /**
     * Drawable ids looked up by each image's object_index tag; initObjects shows only the first
     * five.
     */
    int[] objects = {R.drawable.object_dnd_addsub_1, R.drawable.object_dnd_addsub_2, R.drawable.object_dnd_addsub_3, R.drawable.object_dnd_addsub_4, R.drawable.object_dnd_addsub_5, R.drawable.object_dnd_addsub_6, R.drawable.object_dnd_addsub_7, R.drawable.object_dnd_addsub_8, R.drawable.object_dnd_addsub_9};
    /**
     * The expected answer: how many objects must be in the grid when the tick is pressed, from 2
     * to 18.
     */
    int sum = 0;
    int questionIndex;
    int questionLimit = 10;
    /**
     * Unique id given to each dropped ImageModel, incremented after every add. Being static, it
     * keeps counting across instances of this activity in the same process.
     */
    static int tagValue = 1;
    LinearLayout btnTick;

    /* Set timer. */
    private MyCountDownTimer countDownTimer;
    private TextView tvTimer;
    private Handler handler = new Handler();
    private Runnable counter;
    /**
     * Remaining count in seconds, since each tick is posted interval * 1000 ms apart.
     */
    private byte millistimechange;
    /**
     * Seconds the countdown starts from, and also the amount added each time the timer is tapped.
     */
    private byte startTime = 30;
    private byte interval = 1;
    Dialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dn_dobjects_math_operations);

        initViews();
        showModeDialog();
    }

    private void showModeDialog() {
        mDialog = showChooseModeDialog(this);
        Button btnTest = mDialog.findViewById(R.id.btnTest);
        Button btnPractice = mDialog.findViewById(R.id.btnPractice);

        btnTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mode = BaseExerciseActivity.MODE.TEST;
                mDialog.dismiss();
                initMode();
            }
        });

        btnPractice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mode = BaseExerciseActivity.MODE.PRACTICE;
                mDialog.dismiss();
                initMode();
            }
        });
    }

    /**
     * sets up the timer (in practice mode), question, options container and answer check
     */
    private void initMode() {
        gridContainer = new ArrayList<>();

        if (mode == BaseExerciseActivity.MODE.PRACTICE) {
            tvTimer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The addition is done in int and capped at Byte.MAX_VALUE (127) before the
                    // byte cast, so the value cannot wrap. For example, 12 left plus 30 gives 42,
                    // and the countdown restarts from 42.
                    millistimechange = (byte) Math.min(startTime + millistimechange, Byte.MAX_VALUE);
                    // The old runnable must be removed first; otherwise two runnables would post
                    // and decrement the shared count.
                    countDownTimer.Cancel();
                    countDownTimer.Start(millistimechange, interval);
                }
            });
            // The timer exists only in practice mode; in test mode countDownTimer stays null.
            countDownTimer = new MyCountDownTimer();
            countDownTimer.Start(startTime, interval);
        } else if (mode == BaseExerciseActivity.MODE.TEST) {

        }
        // initQuestion clears gridContainer, so the list has to be created above before this call.
        initQuestion();
        initObjects();

        btnTick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkQuestion();

            }
        });

    }


    /**
     * initialize UI views
     */
    private void initViews() {
        objectsContainer = findViewById(R.id.llOptionsContainer);
        tvTimer = findViewById(R.id.tv_timer);
        btnTick = findViewById(R.id.btnTick);

    }

    /**
     * checks answer and sets next level in case of test
     */
    private void checkQuestion() {
        // Only the count matters, not which images were dropped. For example, 4 + 7 needs exactly
        // 11 items in the grid.
        if (gridContainer.size() == sum) {
            if (mode == BaseExerciseActivity.MODE.PRACTICE) {
                showTickCross(true,this);
            }
        } else {
            if (mode == BaseExerciseActivity.MODE.PRACTICE) {
                showTickCross(false,this);
            }
        }
        // Test mode shows no feedback. The index counts answered questions, and once it reaches
        // questionLimit (10) no new question is loaded, so the last one stays on screen. Practice
        // mode always loads another.
        if (mode == BaseExerciseActivity.MODE.TEST) {
            questionIndex++;
        }
        if (mode == BaseExerciseActivity.MODE.PRACTICE || questionIndex < questionLimit)
            initQuestion();
    }

    /**
     * initialize question during practice and test mode
     */
    private void initQuestion() {
        // nextInt(9) + 1 gives 1 to 9 for each operand.
        int firstOperand = new Random().nextInt(9) + 1;
        int secondOperand = new Random().nextInt(9) + 1;
        sum = firstOperand + secondOperand;
        TextView tvOperand = findViewById(R.id.tvFirstOperand);
        TextView tvOperand2 = findViewById(R.id.tv_second_operand);
        TextView tvOperator = findViewById(R.id.tvOperator);
        tvOperand.setText("" + firstOperand);
        tvOperand2.setText("" + secondOperand);
        tvOperator.setText("" + operator);
        setupAnswerContainer();
    }

    private void setupAnswerContainer() {
        GridView rlAnswerContainer = findViewById(R.id.rlAnswerContainer);
        // The list is cleared in place rather than replaced, because the adapter and the drop
        // handler both hold this same reference.
        gridContainer.clear();
        rlAnswerContainer.setNumColumns(3);
        // checkDroppedCondition compares this tag string to tell a drop on the grid from a drop on
        // the object row.
        rlAnswerContainer.setTag(R.string.dnd_addsub_Container_Type, "gridContainer");
        rlAnswerContainer.setOnDragListener(this);
        imageAdapter = new ImageAdapter(this, gridContainer);
        rlAnswerContainer.setAdapter(imageAdapter);
    }

    private void initObjects() {
        objectsContainer = findViewById(R.id.llOptionsContainer);
        ViewGroup.LayoutParams params = objectsContainer.getLayoutParams();
        objectsContainer.setTag(R.string.dnd_addsub_Container_Type, "objectContainer");
        objectsContainer.setOnDragListener(this);
        objectsContainer.setWeightSum(5);
        // Five slots of weight 1 each against a weight sum of 5, so each slot takes a fifth of the
        // row.
        for (int i = 0; i < 5; i++) {
            LinearLayout linearLayout1 = new LinearLayout(this);
            // Width 0 works together with the weight set below on this same params object, so the
            // slot's width comes from its weight.
            LinearLayout.LayoutParams linearLayoutParam = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            linearLayout1.setLayoutParams(linearLayoutParam);

            ImageView imageView = new ImageView(this);
            LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(150, 150);
            linearLayoutParam.weight = 1;
            linearLayout1.setGravity(Gravity.CENTER_HORIZONTAL);
            // The touch listener sits on the wrapper, so a drag from this row carries the
            // LinearLayout, not the image. That is why checkDroppedCondition reads child 0.
            linearLayout1.setOnTouchListener(this);
            imageView.setTag("abc");
            // setTag(Object) and keyed setTag are separate stores, so the plain "abc" tag does not
            // overwrite this index.
            imageView.setTag(R.string.object_index, i);
            linearLayout1.setTag(R.string.EX_DRAG_N_DROP_OPTION_INDEX, i);
            linearLayoutParam.setMargins(50, 0, 0, 0);
            imageView.setBackgroundResource(objects[i]);
            imageView.setLayoutParams(layoutParam);
            linearLayout1.addView(imageView);
            objectsContainer.addView(linearLayout1);
        }

    }


    /**
     * checks condition if grid container grid adds more image and update it's adapter
     * and objects container take back image from grid container
     *
     * @param receivedView view that received object
     * @param draggedview  view that drag object
     */

    void checkDroppedCondition(View receivedView, View draggedview) {
        imageAdapter.notifyDataSetChanged();
        if (draggedview != null) {
            // On a drop onto the object row, only views carrying the unique id are removed; grid
            // items get that id in getView. Row slots have no id, so dropping a slot back onto its
            // row changes nothing.
            if (receivedView.getTag(R.string.dnd_addsub_Container_Type).toString() == "objectContainer") {
                if (draggedview.getTag(R.string.Dnd_addsub_unique_object_id) != null) {
                    removeImageViewFromGrid(draggedview);
                }
            } else if (receivedView.getTag(R.string.dnd_addsub_Container_Type).toString() == "gridContainer") {
                ImageModel imageModel;
                ImageView imageView = new ImageView(this);
                ImageView img;
                // A grid item arrives as an ImageView; a row slot arrives as its wrapper layout,
                // whose first child holds the image.
                if (draggedview instanceof ImageView) {
                    img = (ImageView) draggedview;
                } else {
                    img = (ImageView) ((ViewGroup) draggedview).getChildAt(0);
                }
                // Grid items never get object_index, so dragging a grid image onto the grid gives
                // null here and adds nothing.
                Object position = img.getTag(R.string.object_index);
                if (position != null) {
                    int index = Integer.parseInt(position.toString());
                    // The model keeps the drawable, the current unique id and a fresh ImageView.
                    // tagValue is incremented afterwards so the next drop gets a different id.
                    imageModel = new ImageModel(objects[index], tagValue, imageView);
                    gridContainer.add(imageModel);
                    imageAdapter.notifyDataSetChanged();
                    tagValue++;
                }
            }
        }
        String message = "checkDroppedCondition: ";
        Log.d("MUSE", message + "Matched ");
    }


    /**
     * removed image view from grid container if drag out
     *
     * @param view view dragged out of the grid container
     */

    private void removeImageViewFromGrid(View view) {
        for (int i = 0; i < gridContainer.size(); i++) {
            // The model's tag is compared as a string with the unique id that getView put on the
            // dragged view.
            String tag = String.valueOf(gridContainer.get(i).getTag());
            if (view.getTag(R.string.Dnd_addsub_unique_object_id).toString().equals(tag)) {
                gridContainer.remove(i);
                imageAdapter.notifyDataSetChanged();

            }
        }
    }

    @Override
    public void onContainerDrag(View receivedView, View draggedview) {
        // The drop is the only drag callback with behaviour; the other overrides below are empty.
        checkDroppedCondition(receivedView, draggedview);

    }

    @Override
    public void onContainerDragLocation(DragEvent event, View receivedView) {
    }

    @Override
    public void onContainerDragEnded(View receivedView) {

    }

    @Override
    public void onContainerDragStarted(View receivedView) {

    }

    @Override
    public void onObjectTouch(View draggedview, MotionEvent event) {

    }

    @Override
    public void onMoveChangeViewParam(View draggedview) {

    }


    public class ImageAdapter extends BaseAdapter {
        private Context mContext;
        public ArrayList<ImageModel> objects;

        public ImageAdapter(Context c, ArrayList<ImageModel> list) {
            mContext = c;
            objects = list;
        }

        public int getCount() {
            return objects.size();
        }

        public Object getItem(int position) {
            return objects.get(position);
        }

        public long getItemId(int position) {
            // Every item reports id 0; no stable ids are used.
            return 0;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is not reused; a new ImageView is built on every call.
            ImageView imageView = new ImageView(mContext);
            LinearLayout.LayoutParams linearLayoutParam = new LinearLayout.LayoutParams(150, 150);
            imageView.setLayoutParams(linearLayoutParam);
            linearLayoutParam.gravity = Gravity.CENTER;
            imageView.setImageResource(objects.get(position).getImage());
            // This unique id lets removeImageViewFromGrid find the matching model when this view
            // is dragged back to the object row.
            imageView.setTag(R.string.Dnd_addsub_unique_object_id, objects.get(position).getTag());
            imageView.setOnTouchListener(DnDObjectsMathOperations.this);
            imageView.setTag("abc");
            // These AbsListView params, the type GridView children use, replace the 150 by 150
            // params set above, so items show at 70 by 70 pixels.
            imageView.setLayoutParams(new AbsListView.LayoutParams(70, 70));
            return imageView;
        }

    }

    public class MyCountDownTimer {
        /**
         * The first argument is a count in seconds, not milliseconds. Starting at 30, the first
         * tick after one second shows 29 and sets the count to 29. The count reaches 0 when 0 is
         * shown, and the next tick cancels, so the display runs from 29 down to 0.
         */
        public void Start(byte timeInMillis, final byte interval) {
            millistimechange = timeInMillis;
            counter = new Runnable() {
                public void run() {
                    if (millistimechange <= 0) {
                        // Expiry only stops posting; nothing else is triggered.
                        countDownTimer.Cancel();
                    } else {
                        tvTimer.setText("" + (millistimechange - 1));
                        millistimechange -= interval;
                        handler.postDelayed(this, interval * 1000);
                    }

                }
            };
            handler.postDelayed(counter, interval * 1000);
        }

        public void Cancel() {
            // Removes only the runnable most recently created by Start.
            handler.removeCallbacks(counter);

        }
    }
}
