/*
 * Runs a counting exercise. After the user picks test or practice mode, a random target from 1 to
 * 9 is shown, and the user drags object images from a row of five options into a three-column
 * grid. Tapping the tick checks whether the grid holds exactly that many items. Drag callbacks
 * inherited from ObjectTouchAndDragListener go to checkDroppedCondition, which adds an ImageModel
 * to the shared img list when something lands on the grid and removes the matching entry when a
 * grid item is dropped back on the options row. ImageAdapter reads that same list, so each change
 * is followed by notifyDataSetChanged, and a Handler-driven countdown restarts with every
 * question.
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

public class DnDSingleObjectMathOperationsAndDrag extends ObjectTouchAndDragListener {
    /**
     * Static, so the counter is shared by all instances and keeps rising across recreated
     * activities. It grows by one per grid drop, giving each ImageModel a distinct tag that
     * removeImageViewFromGrid later matches.
     */
    static int tagValue=1;
    int firstOperand = 2, secondOperand = 3;
    char operator = '+';
    LinearLayout objectsContainer, btnTick;
    TextView tvTimer;
    ImageAdapter imageAdapter;
    ArrayList<ImageModel> img;
    Dialog mDialog;
    /**
     * Indexed by the object_index tag of a dragged option. initObjects only uses indices 0 to 4.
     */
    int[] objects = new int[]{R.drawable.object_dnd_addsub_1,
            R.drawable.object_dnd_addsub_2,
            R.drawable.object_dnd_addsub_9,
            R.drawable.object_dnd_addsub_8,
            R.drawable.object_dnd_addsub_6,
            R.drawable.object_dnd_addsub_5,
            R.drawable.object_dnd_addsub_7,
            R.drawable.object_dnd_addsub_8,
            R.drawable.object_dnd_addsub_9};
    /**
     * Target count for the current question, compared with img.size() in checkQuestion.
     */
    int sum=0;
    /**
     * Remaining seconds of the countdown, shared by the timer runnable and the timer click
     * listener. It is a byte, so the click listener clamps it to Byte.MAX_VALUE.
     */
    private byte millistimechange;
    private MyCountDownTimer countDownTimer;
    private Handler handler = new Handler();
    private Runnable counter;
    private byte startTime = 30; // In seconds so 30 sec
    private byte interval = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dn_d_single_object_math_operations);
        initViews();
        // Listeners, img and countDownTimer are set up only after a mode button is tapped, in
        // initMode.
        showModeDialog();

    }

    @Override
    public void onMoveChangeViewParam(View movedView) {

    }

    @Override
    public void onContainerDragStarted(View currentContainer) {


    }

    @Override
    public void onContainerDragEnded(View v) {
    }

    @Override
    public void onContainerDrag(View v, View view) {
        // The only drag callback with behaviour. Drops on either container end up here.
        checkDroppedCondition(v, view);
    }

    @Override
    public void onObjectTouch(View view, MotionEvent motionEvent) {

    }

    @Override
    public void onContainerDragLocation(DragEvent event, View view) {
    }

    private void showModeDialog() {
        // The dialog returned by the base class must contain btnTest and btnPractice, or the
        // listener calls below get null buttons.
        mDialog = showChooseModeDialog(this);
        Button testButton = mDialog.findViewById(R.id.btnTest);
        Button practiceButton = mDialog.findViewById(R.id.btnPractice);
        testButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mode = BaseExerciseActivity.MODE.TEST;
                mDialog.dismiss();
                initMode();
            }
        });

        practiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mode = BaseExerciseActivity.MODE.PRACTICE;
                mDialog.dismiss();
                initMode();
            }
        });
    }


    private void initMode() {
        tvTimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adds startTime seconds to what is left, capped at 127 so the byte cast cannot
                // wrap. For example, 20 left becomes 50, while 110 left gives min(140, 127) = 127.
                // The timer is then restarted from the new value.
                millistimechange = (byte) Math.min(startTime + millistimechange, Byte.MAX_VALUE);
                countDownTimer.Cancel();
                countDownTimer.Start(millistimechange, interval);
            }
        });

        btnTick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkQuestion();
            }
        });
        // img must exist before initQuestion, because setupAnswerContainer clears it and hands it
        // to the adapter.
        img = new ArrayList<ImageModel>();
        initQuestion();
        initObjects();
    }


    /**
     * Ticks once every interval seconds by reposting a runnable on the activity's Handler. It
     * shares millistimechange and counter with the activity rather than holding its own state.
     */
    public class MyCountDownTimer {
        public MyCountDownTimer() {
        }

        public void Start(byte miliis, byte interval) {
            millistimechange = miliis;
            counter = new Runnable() {
                @Override
                public void run() {


                    // At zero the runnable does not repost, so the countdown stops here.
                    if (millistimechange <= 0) {
                        disableAllClickEvents();
                        countDownTimer.Cancel();
                    } else {
                        // Shows the value minus one before decrementing, so with interval 1 the
                        // display matches the remaining time. Starting from 30, the first tick
                        // shows 29 and leaves 29.
                        tvTimer.setText("" + (millistimechange - 1));
                        millistimechange = (byte) (millistimechange - interval);
                        handler.postDelayed(this, interval * 1000);
                    }
                }
            };
            handler.postDelayed(counter, interval * 1000);
        }

        public void Cancel() {
            // Removes only the runnable currently held in counter. Start replaces counter, so
            // Cancel has to run before the next Start, as initQuestion and the timer click do.
            handler.removeCallbacks(counter);
        }
    }


    private void initViews() {
        objectsContainer = findViewById(R.id.llOptionsContainer);
        tvTimer = findViewById(R.id.tv_timer);
        btnTick = findViewById(R.id.btnTick);
    }


    private void checkQuestion() {
        // A correct answer needs the grid count to equal the target. With target 4, four drops
        // give true. A new question follows either way.
        if (img.size() == sum)
            showTickCross(true,this);
        else
            showTickCross(false,this);

        initQuestion();
    }

    private void initQuestion() {
        // Cancelling first keeps two runnables from ticking the shared counter at once.
        if (countDownTimer != null)
            countDownTimer.Cancel();
        countDownTimer = new MyCountDownTimer();
        countDownTimer.Start(startTime, interval);
        Random r=new Random();
        // nextInt(9) yields 0 to 8, so the target ranges from 1 to 9.
        sum=r.nextInt(9)+1;
        TextView tvNumber=findViewById(R.id.tv_number);
        tvNumber.setText(""+sum);
        setupAnswerContainer();
    }

    private void setupAnswerContainer() {
        GridView objcLinearLayout = findViewById(R.id.rlAnswerContainer);
        // Clearing the shared list and binding a fresh adapter empties the grid for the new
        // question.
        img.clear();
        objcLinearLayout.setNumColumns(3);
        // checkDroppedCondition reads this tag to tell which container received a drop.
        objcLinearLayout.setTag(R.string.dnd_addsub_Container_Type, "gridContainer");
        objcLinearLayout.setOnDragListener(this);
        imageAdapter = new ImageAdapter(this, img);
        objcLinearLayout.setAdapter(imageAdapter);
    }




    private void initObjects() {
        objectsContainer = findViewById(R.id.llOptionsContainer);
        objectsContainer.getLayoutParams();
        objectsContainer.setTag(R.string.dnd_addsub_Container_Type, "objectContainer");
        objectsContainer.setOnDragListener(this);
        // Five children of weight 1 against a weight sum of 5 give each option a fifth of the row
        // width, less its margin.
        objectsContainer.setWeightSum(5);
        for (int i = 0; i < 5; i++) {
            LinearLayout layout = new LinearLayout(this);
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
            layout.setLayoutParams(layoutParams1);
            ImageView img = new ImageView(this);
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(150, 150);
            layoutParams1.weight = 1;
            layout.setGravity(Gravity.CENTER_HORIZONTAL);


            layout.setOnTouchListener(this);
            img.setTag("abc");
            // object_index picks the drawable that is copied into the grid when this image is
            // dropped there.
            img.setTag(R.string.object_index, i);
            layout.setTag(R.string.EX_DRAG_N_DROP_OPTION_INDEX, i);
            layoutParams1.setMargins(50, 0, 0, 0);

            img.setBackgroundResource(objects[i]);
            img.setLayoutParams(layoutParams2);
            layout.addView(img);
            objectsContainer.addView(layout);
        }
    }


    private void checkDroppedCondition(View v, View view) {
        imageAdapter.notifyDataSetChanged();
        if (view != null) {
            // A drop on the options row removes a view only if it carries the unique id set in
            // getView, so only grid items are removed and option images dropped back are ignored.
            if (v.getTag(R.string.dnd_addsub_Container_Type).toString() == "objectContainer") {
                if (view.getTag(R.string.Dnd_addsub_unique_object_id)!=null)
                    removeImageViewFromGrid(view);
            } else if (v.getTag(R.string.dnd_addsub_Container_Type).toString() == "gridContainer"){
                final ImageView newImg = new ImageView(DnDSingleObjectMathOperationsAndDrag.this);
                ImageView img;
                // The dragged view may be a grid ImageView or an option's LinearLayout wrapper.
                // For the wrapper, its first child holds the index tag.
                if (view instanceof ImageView)
                    img = (ImageView) view;
                else
                    img = (ImageView) ((ViewGroup) view).getChildAt(0);
                Object obj = img.getTag(R.string.object_index);
                if (obj != null) {
                    int objectDraggedIndex = Integer.parseInt(obj.toString());
                    // The grid's visible views are built in getView from the model's image and
                    // tag.
                    this.img.add(new ImageModel(objects[objectDraggedIndex], tagValue, newImg));
                    imageAdapter.notifyDataSetChanged();
                    ++tagValue;
                }
            }
        }
        Log.d("MUSE", "checkDroppedCondition: Matched ");
    }


    private void removeImageViewFromGrid(View view) {
        for(int i=0;i<img.size();i++){
            // Matches by comparing the dropped view's id tag with each model tag as strings.
            String a=String.valueOf(img.get(i).getTag());
            if(view.getTag(R.string.Dnd_addsub_unique_object_id).toString().equals(a)){
                img.remove(i);
                imageAdapter.notifyDataSetChanged();
            }
        }
    }
    private void disableAllClickEvents() {

    }
    public class ImageAdapter extends BaseAdapter {
        private Context mContext;
        public ArrayList<ImageModel> objects;

        public ImageAdapter(Context context, ArrayList<ImageModel> objects) {
            mContext = context;
            this.objects = objects;

        }

        public int getCount() {
            return objects.size();
        }

        public Object getItem(int position) {
            return objects.get(position);
        }

        public long getItemId(int position) {
            // Every item reports id 0.
            return 0;
        }

        // create a new ImageView for each item referenced by the Adapter
        public View getView(int position, View convertView, ViewGroup parent) {
            // Builds a new ImageView on each call, without reusing convertView. Of the layout
            // params set below, the AbsListView 70x70 params are set last and are the ones the
            // grid applies.
            ImageView imageView = new ImageView(mContext);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(150, 150);
            imageView.setLayoutParams(layoutParams);
            layoutParams.gravity = Gravity.CENTER;
            imageView.setImageResource(objects.get(position).getImage());
            // Copying the model tag onto the view lets a later drag back to the options row find
            // and remove this entry.
            imageView.setTag(R.string.Dnd_addsub_unique_object_id, objects.get(position).getTag());
            imageView.setOnTouchListener(DnDSingleObjectMathOperationsAndDrag.this);
            imageView.setTag("abc");
            imageView.setLayoutParams(new AbsListView.LayoutParams(70, 70));
            return imageView;
        }


    }

}
