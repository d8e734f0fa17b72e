/*
 * Builds a settings list for two-wire or four-wire line parameters. With hasHeaders, the first two
 * rows are an auto-clear button and a resistance switch, and each later row is an arrow row whose
 * title comes from items shifted by two; without headers every row is an arrow row. Arrow values
 * come from the parameter object passed to setTwoWireParam or setFourWireParam, whose numbers
 * index the string arrays loaded in the constructor. Clicks reach OnItemClickListener with the
 * item index, not the adapter position.
 */
package com.syralix.teamtalk.view.rru.settings.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syralix.hollylib.widget.switchbtn.SwitchView;
import com.syralix.teamtalk.R;
import com.syralix.teamtalk.protocol.pro.Pro_Get_2Wire_Param;
import com.syralix.teamtalk.protocol.pro.Pro_Get_4Wire_Param;

import java.util.List;

public class PopSettingListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<String> items;
    /**
     * True adds the two header rows; getItemCount, getItemViewType and the title index all shift
     * by two to match.
     */
    public boolean hasHeaders;

    public String[] orderOptions,lineLengthOptions,gainOptions;

    /**
     * Holds the last switch state seen at bind or on click, and stays false until one of those
     * happens.
     */
    public boolean switchState;
    public Pro_Get_2Wire_Param twoWireParam;
    public Pro_Get_4Wire_Param fourWireParam;

    public OnItemClickListener itemClickListener;

    public PopSettingListAdapter(Context context,List<String> items,boolean hasHeaders){
        this.context = context;
        this.items = items;
        this.hasHeaders = hasHeaders;

        // Each parameter value is used directly as an index into these arrays, so it must lie
        // within the array's range or binding throws.
        lineLengthOptions = context.getResources().getStringArray(R.array.array_line_length);
        gainOptions = this.context.getResources().getStringArray(R.array.array_gain);
        orderOptions = this.context.getResources().getStringArray(R.array.array_order_switch);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(viewType == 0){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_two_wires_auto_clear,parent,false);
            return new  ButtonViewHolder(view);
        }else if(viewType == 1){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_setings_two_wires_resistance,parent,false);
            return new  SwitchViewHolder(view);
        }else if(viewType == 2){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_settings_common_arrow,parent,false);
            return new ArrowViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof  ButtonViewHolder){
            ((ButtonViewHolder) holder).button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(itemClickListener != null){
                        itemClickListener.onAutoClearClick();
                    }
                }
            });
        }
        if(holder instanceof SwitchViewHolder){
            // The switch reflects device state only once twoWireParam is set. A resistance of 1
            // means opened, and any other value means closed; getSwitchState reports what shows.
            if(twoWireParam != null){
                switchState = twoWireParam.getResistance() == 1;
                ((SwitchViewHolder) holder).switchView.setOpened(twoWireParam.getResistance() ==  1);
            }
            ((SwitchViewHolder) holder).switchView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The state read on click is stored, and kept in the parameters so a redraw
                    // shows it. Callers read it back through getSwitchState.
                    switchState = ((SwitchViewHolder) holder).switchView.isOpened();
                    if (twoWireParam != null) twoWireParam.setResistance((byte) (switchState ? 1 : 0));
                }
            });
        }
        // Example: hasHeaders true with three items gives five rows; position 3 shows items[1] as
        // its title and gainOptions[twoWireParam.getInputGain()] as its value.
        if(holder instanceof  ArrowViewHolder){
            ((ArrowViewHolder) holder).titleView.setText(items.get(hasHeaders? position - 2:position));
            // The value branch tests the raw position, not the shifted index. Four-wire values use
            // positions 0 to 2 and two-wire values positions 2 to 4; when both params are set,
            // position 2 shows the four-wire order switch. With headers, positions 0 and 1 are not
            // arrow rows, so only the four-wire order value can appear.
            if(position == 0 && fourWireParam != null){
                ((ArrowViewHolder) holder).valueView.setText(gainOptions[fourWireParam.getInputGain()]);
            }else  if(position == 1 && fourWireParam != null){
                ((ArrowViewHolder) holder).valueView.setText(gainOptions[fourWireParam.getOutputGain()]);
            }else if(position == 2 && fourWireParam != null){
                ((ArrowViewHolder) holder).valueView.setText(orderOptions[fourWireParam.getOrderSwitch()]);
            }else if(position == 2 && twoWireParam != null){
                ((ArrowViewHolder) holder).valueView.setText(lineLengthOptions[twoWireParam.getCableLength()]);
            }else if(position == 3 && twoWireParam != null){
                ((ArrowViewHolder) holder).valueView.setText(gainOptions[twoWireParam.getInputGain()]);
            }else if(position == 4 && twoWireParam != null){
                ((ArrowViewHolder) holder).valueView.setText(gainOptions[twoWireParam.getOutputGain()]);
            }
            // position is captured when the row is bound, so the reported index is the one from
            // the last bind, shifted back by two to index items.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(itemClickListener != null){
                        itemClickListener.onItemClick(v,hasHeaders ?  position - 2 : position);
                    }
                }
            });
        }
    }

    /**
     * Reports the switch as last bound or tapped, not a fresh read of the view.
     */
    public boolean getSwitchState(){
        return  switchState;
    }

    /**
     * Replaces the four-wire source and rebinds all rows so arrow values refresh; twoWireParam is
     * left as it was.
     */
    public void setFourWireParam(Pro_Get_4Wire_Param fourWireParam){
        this.fourWireParam = fourWireParam;
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Also rebinds the switch row, which resets switchState from the new resistance.
     */
    public void setTwoWireParam(Pro_Get_2Wire_Param twoWireParam){
        this.twoWireParam = twoWireParam;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return hasHeaders?items.size() + 2 : items.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Example: with headers, position 0 gives 0 (button), 1 gives 1 (switch), and 2 onward
        // give 2 (arrow); without headers every position gives 2.
        if(hasHeaders && position == 0){
            return 0;
        }else if(hasHeaders && position == 1){
            return  1;
        }else{
            return 2;
        }
    }

    public static class ButtonViewHolder extends RecyclerView.ViewHolder {
        public TextView button;
        public ButtonViewHolder(@NonNull View itemView) {
            super(itemView);
            button = itemView.findViewById(R.id.btn_auto_clear);
        }
    }


    public static class SwitchViewHolder extends RecyclerView.ViewHolder{
        public SwitchView switchView;
        public SwitchViewHolder(@NonNull View itemView) {
            super(itemView);
            switchView = itemView.findViewById(R.id.switch_View);
        }
    }


    public static class ArrowViewHolder extends RecyclerView.ViewHolder{
        public TextView titleView;
        public TextView valueView;
        public ArrowViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_setting_title);
            valueView = itemView.findViewById(R.id.tv_arrow_text);
        }
    }


    public interface  OnItemClickListener{
        void onAutoClearClick();
        void onItemClick(View view,int position);
    }
}
