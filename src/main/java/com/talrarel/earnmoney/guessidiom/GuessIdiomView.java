/*
 * Shows an idiom-guessing puzzle: a 4x4 RecyclerView grid where two idioms cross at one blank
 * cell, plus eight option buttons. showIdiom validates its input and asks buildAnswerGrid for the
 * cell list. It then fills the adapter and buttons and stores the answer in currentAnswer. When no
 * grid can be built, it shows the cached all-blank grid and disables the buttons. A tap on an
 * enabled button passes that button's trimmed text and currentAnswer to the listener from
 * setListener, leaving the right-or-wrong decision to the caller. The constructor creates the
 * adapter and button references that showIdiom relies on.
 */
package com.talrarel.earnmoney.guessidiom;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import unnamed.IdiomAdapter;
import drink.water.keep.health.R;
import unnamed.TouchFeedback;

public class GuessIdiomView extends LinearLayout {

    private TextView tvAnswer1;
    private TextView tvAnswer2;
    private TextView tvAnswer3;
    private TextView tvAnswer4;
    private TextView tvAnswer5;
    private TextView tvAnswer6;
    private TextView tvAnswer7;
    private TextView tvAnswer8;
    private RecyclerView recyclerView;
    private List<IdiomAdapter.IdiomCell> blankDatas;

    /**
     * Set only by showIdiom: the expected answer for the shown grid, or "" after a grid could not
     * be built. It is null before the first successful or failed build.
     */
    private String currentAnswer;
    TextView[] answerViews = new TextView[8];
    TextView tempView = new TextView(getContext());

    public GuessIdiomView(@NonNull Context context) {
        this(context, null);
    }

    public GuessIdiomView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuessIdiomView(@NonNull final Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated without attaching, then added as the single child of this LinearLayout by
        // addView at the end of the constructor.
        View root = LayoutInflater.from(context).inflate(R.layout.guessidiomview_layout, this, false);
        recyclerView = root.findViewById(R.id.list);
        // Four columns matches the 16-cell lists from getBlankDatas and buildAnswerGrid; the
        // position % 4 and position < 4 checks below assume this width.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, int position, @NonNull RecyclerView parent) {
                int leftDp = 10;
                int topDp = 8;
                // Converts dp to px with an extra half pixel before rounding. At density 2.0, 10dp
                // gives round(20.5) = 21px and 8dp gives round(16.5) = 17px.
                int left = Math.round(leftDp * context.getResources().getDisplayMetrics().density + 0.5f);
                int top = Math.round(topDp * context.getResources().getDisplayMetrics().density + 0.5f);
                // Spacing goes only between cells: the first column gets no left inset and the
                // first row no top inset. For example, position 5 gets both insets, position 4
                // only the top and position 1 only the left.
                int itemLeft = (position % 4 == 0) ? 0 : left;
                int itemTop = (position < 4) ? 0 : top;
                outRect.set(itemLeft, itemTop, 0, 0);
            }
        });
        adapter = new IdiomAdapter(context, getBlankDatas());
        recyclerView.setAdapter(adapter);
        tvAnswer1 = root.findViewById(R.id.tv_anwser1);
        tvAnswer2 = root.findViewById(R.id.tv_anwser2);
        tvAnswer3 = root.findViewById(R.id.tv_anwser3);
        tvAnswer4 = root.findViewById(R.id.tv_anwser4);
        tvAnswer5 = root.findViewById(R.id.tv_anwser5);
        tvAnswer6 = root.findViewById(R.id.tv_anwser6);
        tvAnswer7 = root.findViewById(R.id.tv_anwser7);
        tvAnswer8 = root.findViewById(R.id.tv_anwser8);
        TouchFeedback.setTouchFeedback(tvAnswer1);
        TouchFeedback.setTouchFeedback(tvAnswer2);
        TouchFeedback.setTouchFeedback(tvAnswer3);
        TouchFeedback.setTouchFeedback(tvAnswer4);
        TouchFeedback.setTouchFeedback(tvAnswer5);
        TouchFeedback.setTouchFeedback(tvAnswer6);
        TouchFeedback.setTouchFeedback(tvAnswer7);
        TouchFeedback.setTouchFeedback(tvAnswer8);
        tvAnswer1.setOnClickListener(v -> onAnswerClick(v));
        tvAnswer2.setOnClickListener(v -> onAnswerClick(v));
        tvAnswer3.setOnClickListener(v -> onAnswerClick(v));
        tvAnswer4.setOnClickListener(v -> onAnswerClick(v));
        tvAnswer5.setOnClickListener(v -> onAnswerClick(v));
        tvAnswer6.setOnClickListener(v -> onAnswerClick(v));
        tvAnswer7.setOnClickListener(v -> onAnswerClick(v));
        tvAnswer8.setOnClickListener(v -> onAnswerClick(v));
        // setOnClickListener makes a view clickable, so disabling has to come after it. The
        // buttons stay inert until showIdiom receives a puzzle it can build.
        tvAnswer1.setClickable(false);
        tvAnswer2.setClickable(false);
        tvAnswer3.setClickable(false);
        tvAnswer4.setClickable(false);
        tvAnswer5.setClickable(false);
        tvAnswer6.setClickable(false);
        tvAnswer7.setClickable(false);
        tvAnswer8.setClickable(false);

        addView(root);

        answerViews = new TextView[]{tvAnswer1, tvAnswer2, tvAnswer3, tvAnswer4, tvAnswer5,
                tvAnswer6, tvAnswer7, tvAnswer8};
    }

    IdiomAdapter adapter;

    private void onAnswerClick(View v) {
        // The listener is optional; without one, a tap only gets the touch feedback call.
        if (v instanceof TextView) {
            String answer = ((TextView) v).getText().toString().trim();
            TouchFeedback.setTouchFeedback(v);
            if (listener != null) {
                listener.onClick(answer, currentAnswer);
            }
        }
    }

    /**
     * Lazily builds one list of 16 empty type-0 cells and returns that same instance on every
     * call. The adapter receives it both at construction and on reset, so changing it in place
     * would change the blank grid everywhere.
     */
    private List<IdiomAdapter.IdiomCell> getBlankDatas() {
        if (blankDatas == null) {
            blankDatas = new ArrayList<>();
            for (int i = 0; i < 4 * 4; i++) {
                blankDatas.add(new IdiomAdapter.IdiomCell("", 0));
            }
        }
        return blankDatas;
    }

    // Lays out two crossing idioms on a 4x4 grid: the first idiom runs down the answer's column,
    // the second runs across the answer's row, and the shared cell is left for the answer.
    private static List<IdiomAdapter.IdiomCell> buildAnswerGrid(@NonNull List<String> idioms, String answer) {
        // Trace: with the answer at index 1 of idioms[0] and index 2 of idioms[1], the answer cell
        // is 2 + 1*4 = 6. idioms[0] fills cells 2, 10 and 14 down column 2, and idioms[1] fills 4,
        // 5 and 7 across row 1. Every other cell is type 0.
        String up = idioms.get(1);
        String down = idioms.get(0);
        int indexUp = up.indexOf(answer);
        int indexDown = down.indexOf(answer);

        // indexOf gives the first occurrence. If either idiom lacks the answer, the method returns
        // null, which showIdiom treats as a puzzle it cannot show.
        if (indexUp == -1 || indexDown == -1) {
            return null;
        }

        List<IdiomAdapter.IdiomCell> datas = new ArrayList<>();
        for (int i = 0; i < 4 * 4; i++) {
            // The crossing cell is tested first, so it becomes the blank type-2 cell rather than
            // showing either idiom's character.
            if (i == indexUp + indexDown * 4) {
                datas.add(new IdiomAdapter.IdiomCell("", 2));
                continue;
            }
            boolean match = false;
            for (int j = 0; j < down.length(); j++) {
                if (i == j * 4 + indexUp) {
                    datas.add(new IdiomAdapter.IdiomCell(down.charAt(j) + "", 1));
                    match = true;
                    break;
                }
            }
            if (match) {
                continue;
            }
            for (int j = 0; j < up.length(); j++) {
                if (i == indexDown * 4 + j) {
                    datas.add(new IdiomAdapter.IdiomCell(up.charAt(j) + "", 1));
                    match = true;
                    break;
                }
            }
            if (match) {
                continue;
            }
            datas.add(new IdiomAdapter.IdiomCell("", 0));
        }
        return datas;
    }

    public final void showIdiom(List<String> idioms, List<String> options, String answer) {
        // Invalid input returns at once and leaves the previous grid, buttons and currentAnswer as
        // they were. The answer must be one of the options, and only the first eight options are
        // shown.
        boolean invalid = idioms == null || idioms.size() < 2 || options == null || options.size() < 8 || TextUtils.isEmpty(answer) || !options.contains(answer);
        if (invalid) {
            return;
        }

        List<IdiomAdapter.IdiomCell> datas = buildAnswerGrid(idioms, answer);
        // A failed grid resets everything to blank cells, empty disabled buttons and currentAnswer
        // "", so no earlier answer stays on screen.
        if (datas == null) {
            adapter.setItems(getBlankDatas());
            tvAnswer1.setText("");
            tvAnswer2.setText("");
            tvAnswer3.setText("");
            tvAnswer4.setText("");
            tvAnswer5.setText("");
            tvAnswer6.setText("");
            tvAnswer7.setText("");
            tvAnswer8.setText("");

            tvAnswer1.setClickable(false);
            tvAnswer2.setClickable(false);
            tvAnswer3.setClickable(false);
            tvAnswer4.setClickable(false);
            tvAnswer5.setClickable(false);
            tvAnswer6.setClickable(false);
            tvAnswer7.setClickable(false);
            tvAnswer8.setClickable(false);

            currentAnswer = "";
            return;
        }

        adapter.setItems(datas);
        tvAnswer1.setText(options.get(0));
        tvAnswer2.setText(options.get(1));
        tvAnswer3.setText(options.get(2));
        tvAnswer4.setText(options.get(3));
        tvAnswer5.setText(options.get(4));
        tvAnswer6.setText(options.get(5));
        tvAnswer7.setText(options.get(6));
        tvAnswer8.setText(options.get(7));
        tvAnswer1.setClickable(true);
        tvAnswer2.setClickable(true);
        tvAnswer3.setClickable(true);
        tvAnswer4.setClickable(true);
        tvAnswer5.setClickable(true);
        tvAnswer6.setClickable(true);
        tvAnswer7.setClickable(true);
        tvAnswer8.setClickable(true);

        currentAnswer = answer;
    }

    private OnAnswerClickListener listener;

    public void setListener(OnAnswerClickListener listener) {
        this.listener = listener;
    }

    public interface OnAnswerClickListener {
        /**
         * select is the tapped button's trimmed text; answer is the stored currentAnswer, which is
         * "" after a grid that could not be built.
         */
        void onClick(String select, String answer);
    }

}
