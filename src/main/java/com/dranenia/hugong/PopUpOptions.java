/*
 * Shows a drop-down popup with a four-column grid of one of four fixed option sets: sex, age,
 * years or star. A caller builds it with a Context, picks a set with setIndex, which returns this
 * for chaining, and then calls show with an anchor view. Tapping an item reports the set index,
 * the text and the position to the optionListener, marks the item as selected and closes the
 * popup. Every close is also reported to the DisMissListener. setIndex has to run before show;
 * otherwise the grid has no adapter and shows nothing.
 */
package com.dranenia.hugong;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

public class PopUpOptions {

    private Context ctx;
    /**
     * Set by setIndex and read by the click handler, so a single listener can tell which set a
     * choice came from.
     */
    private int index = 0;
    private RecyclerView recyclerView;
    private PopupWindow popupWindow;
    /**
     * Index 0 in setIndex picks this array, 1 ageOptions, 2 yearsOptions and 3 starOptions; the
     * first entry of each is the default selection.
     */
    private String[] sexOptions = {"不限", "男", "女"};
    private String[] ageOptions = {"不限", "20-29", "30-39", "40-49", "50以上"};
    private String[] yearsOptions = {"不限", "3年以下", "3-5年", "5年以上"};
    private String[] starOptions = {"不限", "一星", "二星", "三星", "四星", "五星"};
    private optionListener lisenter;
    private PopUpOptions.DisMissListener dismisslistener;

    public PopUpOptions.DisMissListener getDismisslistener() {
        return dismisslistener;
    }

    public void setDismisslistener(PopUpOptions.DisMissListener dismisslistener) {
        this.dismisslistener = dismisslistener;
    }

    public optionListener getLisenter() {
        return lisenter;
    }

    public void setLisenter(optionListener lisenter) {
        this.lisenter = lisenter;
    }

    public PopUpOptions(Context _ctx) {

         ctx = _ctx;
        // Inflated with no parent because the view belongs to the PopupWindow, not to any existing
        // layout.
        View popupview = LayoutInflater.from(ctx).inflate(R.layout.popup_options_view, null, false);
        recyclerView = popupview.findViewById(R.id.optionsRecyclerview);
        // Four columns: the three sex options fit in one row, the five age options take rows of 4
        // and 1, and the six star options rows of 4 and 2.
        recyclerView.setLayoutManager(new GridLayoutManager(_ctx, 4));
        // The last argument makes the popup focusable, which together with the background set
        // below lets a touch outside it close it.
        popupWindow = new PopupWindow(popupview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });
        // Setting a background is what lets PopupWindow handle touches outside its area on older
        // Android versions.
        popupWindow.setBackgroundDrawable(_ctx.getResources().getDrawable(R.drawable.tranparent_bg));
        // Runs for both kinds of close, an item tap or a touch outside, so callers get a single
        // notification point.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if(dismisslistener!=null){
                    dismisslistener.dismiss();
                }
            }
        });

    }

    /**
     * Builds a new adapter each time, so the selection goes back to the first entry; an index
     * outside 0 to 3 keeps the current adapter but still updates the field.
     */
    public PopUpOptions setIndex(int index){
        this.index =index;
        OptionsAdapter adapter = null;
        switch (index){
            case 0:
                adapter = new OptionsAdapter(sexOptions);
                break;
            case 1:
                adapter = new OptionsAdapter(ageOptions);
                break;
            case 2:
                adapter = new OptionsAdapter(yearsOptions);
                break;
            case 3:
                adapter = new OptionsAdapter(starOptions);
                break;
        }
        if(adapter!=null){
            recyclerView.setAdapter(adapter);
        }
       return this;
    }


    public void show(View view){
        // With zero offsets the popup opens right below the anchor's bottom edge, aligned to its
        // left edge.
        popupWindow.showAsDropDown(view, 0, 0);
    }


    class OptionsAdapter extends RecyclerView.Adapter<OptionsAdapter.OptionsViewHolder> {

        private String[] options = null;
        /**
         * Starts at 0, so the first entry is highlighted until the user picks another.
         */
        private int currentSelect=0;
        public OptionsAdapter(String[] data){
            options = data;
        }
        public void setSelectItem(int index){
            currentSelect = index;
            // Rebinds every item so the previously selected one loses its selected state.
            notifyDataSetChanged();
        }
        @Override
        public OptionsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(ctx).inflate(R.layout.options_item, parent, false);
            return new OptionsViewHolder(view);
        }

        @Override
        public void onBindViewHolder(OptionsViewHolder holder, int position) {
            holder.bindView(position);
        }

        @Override
        public int getItemCount() {
            return options == null ? 0 : options.length;
        }

        public class OptionsViewHolder extends RecyclerView.ViewHolder  {
            TextView title;
            public OptionsViewHolder(View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.options_item_title);
            }
            public void bindView(final int position){
                title.setText(options[position]);
                // Only toggles the view's selected state; how a selected item looks comes from
                // options_item.
                itemView.setSelected(position==currentSelect);
                // A new listener is attached on every bind so it holds the position of the item
                // being shown now.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Without a listener a tap does nothing: the selection stays unchanged and
                        // the popup stays open.
                        if(lisenter!=null){
                            lisenter.optionsSelected(index,options[position],position);
                            // The selection is stored before closing, but it only lasts until the
                            // next setIndex creates a new adapter.
                            setSelectItem(position);
                            popupWindow.dismiss();
                        }
                    }
                });
            }
        }

    }


   /**
    * Gets the set index from setIndex, the option text and its position within that set.
    */
   public static interface optionListener{
        public void optionsSelected(int index, String value, int position);
    }

  /**
   * Called by the popup's own dismiss listener each time the popup closes.
   */
  public static interface  DisMissListener{
        public  void  dismiss();
    }
}
