/*
 * Lists integer bp values as labelled rows, or shows one empty-state row when there are none. The
 * constructor copies the caller's list. When DataUtil.getCascadedState() is 1, it keeps only the
 * values for the requested side. getItemCount, getItemViewType and onCreateViewHolder agree on
 * view type 1 for real rows and type 0 for the placeholder. onBindViewHolder turns each value into
 * a text label, and releaseUnbinder undoes the ButterKnife binding kept in the shared unbinder
 * field.
 */
package com.syralix.teamtalk.view.rru.group;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.syralix.teamtalk.R;
import com.syralix.teamtalk.util.DataUtil;

import java.util.ArrayList;
import java.util.List;

public class ActivatedBpsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<Integer> bpValues = new ArrayList<>();

    public Context context;

    public Unbinder unbinder;


    /**
     * An empty input returns early and leaves bpValues empty, which makes the adapter show the
     * placeholder row. In cascaded state 1 the master side keeps values below 10 and the other
     * side keeps 10 to 19. For example, [2, 9, 12, 18] gives [2, 9] for the master and [12, 18]
     * otherwise, and values of 20 or more are dropped on both sides. Any other state copies every
     * value unchanged.
     */
    public ActivatedBpsAdapter(Context context, List<Integer> bpValues, boolean isMaster) {
        this.context = context;
        if (bpValues.size() == 0)
            return;
        this.bpValues.clear();
        if (DataUtil.getCascadedState() == 1) {
            for (int i = 0; i < bpValues.size(); i++) {
                int bp = bpValues.get(i);
                if (isMaster && (bp < 10)) {//master
                    this.bpValues.add(bp);
                } else if (!isMaster && (bp >= 10 && bp < 20)) {//slave
                    this.bpValues.add(bp);
                }
            }
        } else {
            this.bpValues.addAll(bpValues);

        }
    }

    @Override
    public int getItemCount() {
        // Reports one row when empty so the type 0 placeholder is drawn; getItemViewType uses the
        // same emptiness test, so that row is never bound as a title.
        return bpValues.size() > 0 ? bpValues.size() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (bpValues.size() == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_group_activited_item, parent, false);
            return new TitleViewHolder(view);
        } else if(viewType == 0){
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_group_activited_empty, parent, false);
            return new EmptyBpsViewHolder(view);
        }
        return null;

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof TitleViewHolder) {
            // Title rows exist only when bpValues is non-empty, so position is always a valid
            // index here.
            int bp = bpValues.get(position);
            String bpState;
            // 8 and 18 share the two-wire label, and 9 and 19 share the four-wire label. Other
            // values get the pocket label with a number shifted by one: 3 shows 4, while 12 shows
            // 11 and 10 shows 9.
            if (bp == 8 || bp == 18) {
                bpState = context.getResources().getString(R.string.two_wire_settings);
            } else if (bp == 9 || bp == 19) {
                bpState = context.getResources().getString(R.string.four_wire_settings);
            } else {
                if(bp < 8){
                    bpState = context.getResources().getString(R.string.rru_pocket) + " " + (bp + 1);
                }else{
                    bpState = context.getResources().getString(R.string.rru_pocket) + " " + (bp - 1);
                }

            }
            ((TitleViewHolder) holder).tvTitle.setText(bpState);
        }
    }

    public static class EmptyBpsViewHolder extends RecyclerView.ViewHolder {
        public EmptyBpsViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
    public class TitleViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_group_title)
        public TextView tvTitle;

        public TitleViewHolder(@NonNull View itemView) {
            super(itemView);
            // The adapter-wide unbinder field keeps only the binding made by the most recently
            // created holder.
            unbinder = ButterKnife.bind(this,itemView);
        }
    }

    /**
     * Called from the dialog's onDestroyView. The null check covers an adapter that never created
     * a title row, as with an empty list.
     */
    public void releaseUnbinder(){
        if(unbinder != null)
            unbinder.unbind();
    }

}
