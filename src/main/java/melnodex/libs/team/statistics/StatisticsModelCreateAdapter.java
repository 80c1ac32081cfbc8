/*
 * Feeds the template question list. Each row shows a question, or a placeholder built from its
 * position when the text is empty, with its options in a disabled inner grid. A tap on the option
 * area reports the row's question and position through IModelCreateCallback. The activity pushes
 * questions in with updateAdapter, then reads them back with getData for the duplicate check and
 * with json for the request body. updateAdapter copies entries into the adapter's own list, while
 * getData hands out that list itself.
 */
package melnodex.libs.team.statistics;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import melnodex.app.R;
import melnodex.thridpart.notes.bean.CWorkJson;
import melnodex.thridpart.utils.StringUtils;
import melnodex.thridpart.view.ComGridView;

import java.util.ArrayList;
import java.util.List;

public class StatisticsModelCreateAdapter extends BaseAdapter {

    private Context mContext;

    private List<CWorkJson.CWorkQuestion> mList;

    /**
     * Row and option indexes read by answer; updateAdapter resets both to -1.
     */
    private int mIndexQ, mIndexO;

    private IModelCreateCallback mCallback;

    private Gson mGson;

    public interface IModelCreateCallback {
        void onEditGroup(CWorkJson.CWorkQuestion mWorkQuestion, int position);
    }

    public StatisticsModelCreateAdapter(Context context) {
        this(context, false);
    }

    public StatisticsModelCreateAdapter(Context context, boolean isChoose) {
        mContext = context;
        mList = new ArrayList<CWorkJson.CWorkQuestion>();
        mGson = new Gson();
    }

    public void addCallback(IModelCreateCallback callBack) {
        mCallback = callBack;
    }

    public List<CWorkJson.CWorkQuestion> getData() {
        return mList;
    }

    public void updateAdapter(List<CWorkJson.CWorkQuestion> list) {
        // Both indexes are reset to -1, so after a refresh answer finds no selection and returns
        // empty slots.
        this.mIndexO = -1;
        this.mIndexQ = -1;
        mList.clear();
        // A null list adds the just-cleared list to itself and leaves the adapter empty; entries
        // are copied, so later changes to the caller's list show only after the next update.
        mList.addAll(list == null ? mList : list);
        notifyDataSetChanged();
    }

    public void addOption(CWorkJson.CWorkQuestion mOption) {
        // A null question is not added, but the views are still refreshed.
        if (mOption != null)
            mList.add(mOption);
        notifyDataSetChanged();
    }

    /**
     * 获取提问和选择
     */
    public String[] answer() {
        String[] strs = { "", "" };
        // Any failure, such as an index of -1, is swallowed; if the question is found but the
        // option index fails, the result is the question text and "".
        try {
            CWorkJson.CWorkQuestion mWorkQuestion = mList.get(mIndexQ);
            strs[0] = mWorkQuestion.getQuestion();
            strs[1] = mWorkQuestion.getOptions().get(mIndexO);
        } catch (Exception e) {
        }
        return strs;
    }

    public String json() {
        // Gson serialises the whole list wrapped in a CWorkJson, and this string becomes the
        // model's q_json.
        return mGson.toJson(new CWorkJson(mList));
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public CWorkJson.CWorkQuestion getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            view = View.inflate(mContext, R.layout.layout_statistics_item_modelcreate, null);
            holder = new ViewHolder();
            holder.mTvQuestion = (TextView) view.findViewById(R.id.model_create_item_tv_model_question);
            holder.mCgvOptions = (ComGridView) view.findViewById(R.id.model_create_item_cgv_model_options);
            holder.mLlOption = (LinearLayout) view.findViewById(R.id.model_create_item_rl_option);
            holder.mLine = (TextView) view.findViewById(R.id.model_create_item_tv_line);

            // The inner grid takes no clicks or presses, so it only displays options.
            holder.mCgvOptions.setClickable(false);
            holder.mCgvOptions.setPressed(false);
            holder.mCgvOptions.setEnabled(false);

            // Each inflated row gets its own options adapter once; recycled rows keep it and only
            // swap its data.
            holder.onCreateAndSetAdapter();
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final CWorkJson.CWorkQuestion mWorkQuestion = mList.get(position);
        // An empty question text shows the placeholder StringUtils builds from the row position.
        if (StringUtils.getInstance().isEmpty(mWorkQuestion.getQuestion()))
            holder.mTvQuestion.setText(StringUtils.getInstance().getQuestionDef(position));
        else
            holder.mTvQuestion.setText(mWorkQuestion.getQuestion());
        holder.mOptionsAdapter.updateAdapter(mWorkQuestion.getOptions(), position);

        // Hides the divider under the last row; with 3 rows, only position 2 hides it.
        holder.mLine.setVisibility(position + 1 == mList.size() ? View.GONE : View.VISIBLE);

        // The listener is set again on each bind, so a recycled row reports its current question
        // and position, not the ones it first showed.
        holder.mLlOption.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mCallback != null)
                    mCallback.onEditGroup(mWorkQuestion, position);
            }
        });
        return view;
    }

    /**
     * Joins options with commas: ["A","B"] builds ",A,B", and replaceFirst drops the leading comma
     * to give "A,B"; an empty list gives "".
     */
    public String getOptions(List<String> mStrs) {
        StringBuilder sb_options = new StringBuilder();
        for (String string : mStrs) {
            sb_options.append(",").append(string);
        }
        return sb_options.toString().replaceFirst(",", "");
    }

    private class ViewHolder {
        TextView mTvQuestion, mLine;

        ComGridView mCgvOptions;

        LinearLayout mLlOption;

        OptionsAdapter mOptionsAdapter;

        public void onCreateAndSetAdapter() {
            mOptionsAdapter = new OptionsAdapter();
            mCgvOptions.setAdapter(mOptionsAdapter);
        }
    }

    /**
     * Shows one question's options, reusing the outer ViewHolder class and filling only
     * mTvQuestion with the option text.
     */
    private class OptionsAdapter extends BaseAdapter {

        private List<String> mList;

        public OptionsAdapter() {
            mList = new ArrayList<String>();
        }

        public void updateAdapter(List<String> list, int position) {
            mList.clear();
            // Same null handling as the outer updateAdapter: a null list leaves the grid empty.
            mList.addAll(list == null ? mList : list);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public String getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            ViewHolder holder;
            if (view == null) {
                view = View.inflate(mContext, R.layout.layout_statistics_item_modeldetail_grid, null);
                holder = new ViewHolder();
                holder.mTvQuestion = (TextView) view.findViewById(R.id.tv_model_option);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // An empty option shows a placeholder built from its index.
            if (StringUtils.getInstance().isEmpty(mList.get(position)))
                holder.mTvQuestion.setText(StringUtils.getInstance().getOptionDef(position));
            else
                holder.mTvQuestion.setText(mList.get(position));
            return view;
        }
    }
}
