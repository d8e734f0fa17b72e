/*
 * Shows a list of BPItem entries as a RecyclerView with two row kinds: section titles, and named
 * content rows that can be in batch-selection or name-editing mode. Each item's type picks the
 * layout, and binding reads the item's flags to decide which views show. User actions go out
 * through OnRecyclerViewItemClickListener; the adapter never changes the flags itself, so the
 * listener's owner must update the items and pass a new list to replaceItems to redraw. Every
 * holder constructor stores its Unbinder in the shared unbinder field, which unbindViews then
 * releases.
 */
package com.syralix.teamtalk.view.rru.pocket;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.syralix.hollylib.utils.ToastUtils;
import com.syralix.hollylib.utils.UserRegUtils;
import com.syralix.hollylib.widget.HookCheckBox;
import com.syralix.teamtalk.R;
import com.syralix.teamtalk.view.json.BPItem;

import java.util.ArrayList;
import java.util.List;

public class PocketsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * The adapter owns this list: the constructor and replaceItems copy entries into it, so later
     * changes to the caller's list do not reach the rows.
     */
    public List<BPItem> items = new ArrayList<>();
    public OnRecyclerViewItemClickListener mItemClickListener;
    /**
     * Overwritten on every content bind, so it holds the batch flag of the content row bound last
     * rather than a whole-list state.
     */
    public boolean batchState;
    public Unbinder unbinder;

    public PocketsListAdapter(Context context,List<BPItem> items){
        this.context = context;
        this.items.clear();
        this.items.addAll(items);
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The type comes from BPItem.type through getItemViewType: 0 inflates a title row and 1 a
        // content row.
        if(viewType == 0){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_pockets_list_title,parent,false);
            return  new TitleViewHolder(view);
        }else if(viewType == 1){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_pockets_list_content,parent,false);
            return  new ContentViewHolder(view);
        }
        return  null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Title rows read titleItem and all other rows read contentItem, so the matching field
        // must be non-null for each item.
        if(holder instanceof  TitleViewHolder){
            ((TitleViewHolder)holder).pocketTitle.setText(items.get(position).titleItem.name);
        }else{
            ((ContentViewHolder) holder).pocketContent.setText(items.get(position).contentItem.title);
            // Example: in batch mode with isSelected true, the checkbox shows checked and the name
            // area is disabled; outside batch mode the box is hidden and unchecked whatever
            // isSelected holds.
            batchState = items.get(position).contentItem.isBatchState;
            ((ContentViewHolder) holder).hookCb.setVisibility(batchState?View.VISIBLE:View.INVISIBLE);
            ((ContentViewHolder) holder).nameView.setEnabled(!batchState);
            ((ContentViewHolder) holder).hookCb.setChecked(batchState && items.get(position).contentItem.isSelected);
            ((ContentViewHolder) holder).tvName.setText(items.get(position).contentItem.bpBean.getPpName());
            ((ContentViewHolder) holder).etName.setText(items.get(position).contentItem.bpBean.getPpName());
            ((ContentViewHolder) holder).editView.setVisibility(items.get(position).contentItem.isEditState ? View.VISIBLE:View.INVISIBLE);
            ((ContentViewHolder) holder).nameView.setVisibility(items.get(position).contentItem.isEditState ? View.INVISIBLE:View.VISIBLE);
        }
    }


    /**
     * Releases only the holder whose Unbinder was stored last. Calling it again before another
     * holder is created throws, because that binding is already cleared.
     */
    public void unbindViews(){
        if(unbinder != null){
            unbinder.unbind();
        }
    }


    public void replaceItems(List<BPItem> items){
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }


    public void setItemClickListener(OnRecyclerViewItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }



    @Override
    public int getItemViewType(int position) {
        return items.get(position).type;
    }



    public class TitleViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_pocket_title)
        public TextView pocketTitle;
        public TitleViewHolder(@NonNull View itemView) {
            super(itemView);
           unbinder =  ButterKnife.bind(this,itemView);
        }
    }



    public class ContentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, TextView.OnEditorActionListener {

        @BindView(R.id.tv_pocket_content)
        public TextView pocketContent;
        @BindView(R.id.lin_name_show)
        public LinearLayout nameView;
        @BindView(R.id.lin_edit_show)
        public LinearLayout editView;
        @BindView(R.id.et_name)
        public EditText etName;
        @BindView(R.id.tv_item_name)
        public TextView tvName;
        @BindView(R.id.cb_check)
        public HookCheckBox hookCb;
        @BindView(R.id.iv_clear)
        public ImageView ivClear;

        /**
         * The row, its name area and the clear icon share onClick, and the edit box sends its
         * actions to onEditorAction. The checkbox is disabled, so it takes no direct taps.
         */
        public ContentViewHolder(@NonNull View itemView) {
            super(itemView);
            unbinder =  ButterKnife.bind(this,itemView);
            itemView.setOnClickListener(this);
            nameView.setOnClickListener(this);
            ivClear.setOnClickListener(this);
            etName.setOnEditorActionListener(this);
            hookCb.setEnabled(false);
        }


        /**
         * There is no null check on the listener, so setItemClickListener must be called before
         * the first click. Tapping the name asks to start editing (true), and the clear icon asks
         * to stop (false); both pass the item's current name.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.item_content:
                    mItemClickListener.onItemClick(getAdapterPosition(),items.get(getAdapterPosition()).contentItem.bpBean.getPpName(),items.get(getAdapterPosition()).contentItem.isBatchState);
                    break;
                case R.id.lin_name_show:
                    mItemClickListener.onNameEdit(getAdapterPosition(),items.get(getAdapterPosition()).contentItem.bpBean.getPpName(),true);
                    break;
                case R.id.iv_clear:
                    mItemClickListener.onNameEdit(getAdapterPosition(),items.get(getAdapterPosition()).contentItem.bpBean.getPpName(),false);
                    break;
                    default:
                        break;
            }
        }

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only the Done action is handled, but true is returned for every action, so the
            // editor never falls back to its default handling. Validation checks the untrimmed
            // text, while the listener receives the trimmed text.
            if(actionId == EditorInfo.IME_ACTION_DONE){
                if(UserRegUtils.isNameValid(etName.getText().toString())){
                    mItemClickListener.onNameEdit(getAdapterPosition(),etName.getEditableText().toString().trim(),false);
                }else{
                    ToastUtils.showToast(R.string.pp_name_modify_tip);
                }
            }
            return true;
        }
    }


    public interface OnRecyclerViewItemClickListener {
        void onItemClick(int position,String name,boolean isBatchState);
        void onNameEdit(int position,String name,boolean isEdit);
    }



}
