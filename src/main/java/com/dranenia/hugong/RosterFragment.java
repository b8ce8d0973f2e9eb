/*
 * Shows a paged, filterable list of roster entries fetched with Retrofit, with pull-to-refresh and
 * load-more from XRecyclerView. Four filter bars open one PopUpOptions chooser, and a choice sets
 * the sex, age, years or star string and reloads page 1. Every request goes through loadData,
 * whose async callbacks use currentPage to decide between replacing the rows (page 1) and
 * appending them, and copy the server's page numbers back. The shared rosterEntryList feeds
 * RosterAdapter, and each row holds a nested three-column grid of service scope titles. Because
 * callbacks can outlive the view, they check the view fields for null.
 */
package com.dranenia.hugong;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dranenia.hugong.entry.RosterEntry;
import com.dranenia.hugong.net.interf.DefaultRetrofit;
import com.dranenia.hugong.net.interf.RosterInterface;
import com.dranenia.hugong.utils.DialogTip;
import com.dranenia.hugong.utils.NetUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The four listener roles, list refresh and load-more, popup dismissal, popup choice and clicks on
 * the filter bars, are all registered on this fragment in onCreateView.
 */
public class RosterFragment extends Fragment implements XRecyclerView.LoadingListener, PopUpOptions.DisMissListener, PopUpOptions.optionListener, View.OnClickListener {

    @Bind(R.id.roster_sex_title)
    TextView rosterSexTitle;
    @Bind(R.id.roster_sex_options)
    TextView rosterSexOptions;
    @Bind(R.id.roster_sex_layout)
    LinearLayout rosterSexLayout;
    @Bind(R.id.roster_age_title)
    TextView rosterAgeTitle;
    @Bind(R.id.roster_age_options)
    TextView rosterAgeOptions;
    @Bind(R.id.roster_age_layout)
    LinearLayout rosterAgeLayout;
    @Bind(R.id.roster_star_title)
    TextView rosterStarTitle;
    @Bind(R.id.roster_star_options)
    TextView rosterStarOptions;
    @Bind(R.id.roster_star_layout)
    LinearLayout rosterStarLayout;
    @Bind(R.id.roster_workyear_title)
    TextView rosterWorkyearTitle;
    @Bind(R.id.roster_workyear_options)
    TextView rosterWorkyearOptions;
    @Bind(R.id.roster_workyear_layout)
    LinearLayout rosterWorkyearLayout;
    @Bind(R.id.rosterRecyclerView)
    XRecyclerView rosterRecyclerView;
    @Bind(R.id.roster_options_parents_layout)
    LinearLayout rosterOptionsParentsLayout;



    private RosterAdapter rosterAdapter;
    private PopUpOptions popUpOptions;
    /**
     * The one list read by the adapter and written by the callbacks; it is only cleared and
     * appended to, never replaced, so the adapter always reads the same object.
     */
    private List<RosterEntry.ResultsBean> rosterEntryList = new ArrayList<>();


    /**
     * 透明背景
     */
    @Bind(R.id.roster_transparent_view)
    View rosterTransparentView;

    /**
     * Placeholders are filled in the order page, sex, age, years, star, and an empty filter gives
     * an empty value; for example page 2 with only sex "1" gives
     * "/roster/2?sex=1&age=&years=&star=".
     */
    private String url = "/roster/%d?sex=%s&age=%s&years=%s&star=%s";
    /**
     * Stays 0 until a successful response sets it from the server's totalpage.
     */
    private int totalPage = 0;
    /**
     * Page last shown or being requested; 1 tells the response handlers to replace the rows rather
     * than append to them.
     */
    private int currentPage = 1;
    /**
     * An empty string means no filter on that field; only optionsSelected sets these four strings.
     */
    private String age = "";
    private String years = "";
    private String sex = "";
    private String starid = "";


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_roster, container, false);
        // Binding has to come before the setup below, since every annotated field is null until
        // then.
        ButterKnife.bind(this, rootView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rosterRecyclerView.setLayoutManager(layoutManager);
        rosterRecyclerView.setLoadingMoreEnabled(true);
        rosterRecyclerView.setPullRefreshEnabled(true);
        rosterRecyclerView.setLoadingMoreProgressStyle(4);
        rosterRecyclerView.setRefreshProgressStyle(4);
        rosterRecyclerView.setArrowImageView(R.drawable.arrow_refresh);
        // From here on, the list calls onRefresh and onLoadMore on this fragment.
        rosterRecyclerView.setLoadingListener(RosterFragment.this);

        rosterAdapter = new RosterAdapter();
        rosterRecyclerView.setAdapter(rosterAdapter);
        // One chooser is made per view and reused by all four filter bars; a choice comes back
        // through optionsSelected and its closing through dismiss.
        popUpOptions = new PopUpOptions(getActivity());
        popUpOptions.setLisenter(RosterFragment.this);
        popUpOptions.setDismisslistener(RosterFragment.this);

        rosterSexLayout.setOnClickListener(RosterFragment.this);

        rosterAgeLayout.setOnClickListener(this);

        rosterWorkyearLayout.setOnClickListener(this);

        rosterStarLayout.setOnClickListener(this);
        // The overlay starts hidden; onClick shows it and dismiss hides it.
        rosterTransparentView.setVisibility(View.GONE);
        // First load: page 1 with every filter empty. A view made again (back from the back stack)
        // starts over at page 1 too, so its answer replaces the kept rows.
        currentPage = 1;
        loadData(String.format(url, currentPage, sex, age, years, starid));
        return rootView;
    }

    /**
     * 加载数据
     */
    private void loadData(String url) {
        // With no network no request is made: the tip shows, the spinner ends and a load-more gives
        // back its page.
        if (NetUtils.isNetworkAvailable(getContext())) {
            Log.e("TAG", "url = " + url);
            // The formatted string is passed whole as the request path, and enqueue returns at
            // once, so the list is only changed later, inside the callbacks.
            Call<RosterEntry> call = DefaultRetrofit.getInstance().create(RosterInterface.class).listRoster(url);
            call.enqueue(new Callback<RosterEntry>() {
                @Override
                public void onResponse(Call<RosterEntry> call, Response<RosterEntry> response) {
                    RosterEntry entry = response.body();
                    // Success needs both a body and a code of 1; anything else goes to the failure
                    // branch.
                    if (entry != null && entry.getCode() == 1) {
                        // On page 1 the old rows are cleared before the new ones are added; for
                        // example, a refresh with 10 rows shown whose answer has 8 results leaves
                        // 8 rows.
                        if (currentPage == 1 && rosterRecyclerView != null) {
                            rosterEntryList.clear();
                            rosterRecyclerView.refreshComplete();
                        } else if (currentPage > 1 && rosterRecyclerView != null) {
                            rosterRecyclerView.loadMoreComplete();
                        }
                        totalPage = entry.getTotalpage();
                        // The server's page number replaces the local one, so the next load-more
                        // asks for the page after the one the server says it sent.
                        currentPage = entry.getCurrentpage();
                        rosterEntryList.addAll(entry.getResults());
                        // The list is filled even when the view is gone, but the adapter is only
                        // told while the list view still exists.
                        if (rosterRecyclerView != null)
                            rosterAdapter.notifyDataSetChanged();
                    } else {
                        // A null body (an HTTP error) is a failure too.
                        String msg = entry != null ? entry.getMsg() : "获取数据失败";
                        Log.e("TAG", msg);
                        if (rosterRecyclerView != null) {
                            if (currentPage == 1) {
                                rosterEntryList.clear();
                                rosterAdapter.notifyDataSetChanged();
                                rosterRecyclerView.refreshComplete();
                            } else if (currentPage > 1) {
                                rosterRecyclerView.loadMoreComplete();
                                // For example, a failed answer for page 3 puts currentPage back at
                                // 2.
                                currentPage--;
                            }
                        }
                        // No toast once the fragment has left its activity.
                        if (getContext() != null)
                            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                    }


                }

                @Override
                public void onFailure(Call<RosterEntry> call, Throwable t) {
                    // Reached when no response arrives at all or its body can't be read, so there
                    // is no entry to check.
                    Log.e("TAG", "获取失败");
                    if (getContext() != null)
                        Toast.makeText(getContext(), "获取数据失败", Toast.LENGTH_SHORT).show();
                    if (rosterRecyclerView != null) {
                        if (currentPage == 1) {
                            // The list view is told of the emptied list, or its next layout fails.
                            rosterEntryList.clear();
                            rosterAdapter.notifyDataSetChanged();
                            rosterRecyclerView.refreshComplete();
                        } else if (currentPage > 1) {
                            rosterRecyclerView.loadMoreComplete();
                            // The next load-more asks for the failed page again.
                            currentPage--;
                        }
                    }
                }
            });
        } else {
            DialogTip.getInstance(getActivity(),"提示","网络不可用").show();
            // loadData can't tell whether a refresh or a load-more called it, so both spinners are
            // ended.
            rosterRecyclerView.refreshComplete();
            rosterRecyclerView.loadMoreComplete();
            if (currentPage > 1)
                currentPage--;
        }

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the view fields here is what the null checks in the network callbacks and
        // dismiss protect against.
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {
        // A refresh starts again at page 1 and clears the no-more flag, so load-more works again
        // after the list had run out.
        currentPage = 1;
        rosterRecyclerView.setNoMore(false);
        loadData(String.format(url, currentPage, sex, age, years, starid));
    }

    @Override
    public void onLoadMore() {
        // With totalPage 3 and currentPage 3 no request is made and the list is marked as having
        // no more.
        if (currentPage == totalPage) {
            rosterRecyclerView.setNoMore(true);
            if (rosterAdapter != null)
                rosterAdapter.notifyDataSetChanged();
        } else {
            // The page advances before the request, and the response then overwrites it with the
            // server's currentpage; a failure gives it back.
            currentPage++;
            loadData(String.format(url, currentPage, sex, age, years, starid));

        }
    }

    @Override
    public void optionsSelected(int index, String options, int position) {

        // index is the one onClick passed to setIndex, and position 0 in every chooser means no
        // filter, leaving the string empty.
        switch (index) {
            case 0:
                if (position != 0) {
                    // Position 1 gives "1", and any other non-zero position gives "0".
                    sex = position == 1 ? "1" : "0";
                } else
                    sex = "";
                rosterSexOptions.setText(options);
                break;
            case 1:
                if (position != 0) {
                    // Position 1 gives "20", position 3 gives "40".
                    age = (position + 1) * 10 + "";
                } else
                    age = "";
                rosterAgeOptions.setText(options);
                break;
            case 2:
                if (position != 0) {
                    // Position 1 gives "3", position 2 gives "4".
                    years = (position + 2) + "";
                } else
                    years = "";
                rosterWorkyearOptions.setText(options);
                break;
            case 3:
                if (position != 0) {
                    // The position is sent as the star id unchanged, so position 2 gives "2".
                    starid = position + "";
                } else
                    starid = "";
                rosterStarOptions.setText(options);
                break;
        }
        // Any filter change restarts at page 1, so the response clears the current rows instead of
        // appending; like a refresh, it re-enables load-more.
        currentPage = 1;
        rosterRecyclerView.setNoMore(false);
        loadData(String.format(url, currentPage, sex, age, years, starid));
    }

    @Override
    public void dismiss() {
        // The popup can be dismissed after onDestroyView has nulled the overlay field.
        if (rosterTransparentView != null)
            rosterTransparentView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // The indexes must match the cases in optionsSelected: sex 0, age 1, work year 2, star 3,
        // even though star is listed before work year here.
        switch (v.getId()) {
            case R.id.roster_sex_layout:
                popUpOptions.setIndex(0).show(rosterOptionsParentsLayout);
                break;
            case R.id.roster_age_layout:
                popUpOptions.setIndex(1).show(rosterOptionsParentsLayout);
                break;
            case R.id.roster_star_layout:
                popUpOptions.setIndex(3).show(rosterOptionsParentsLayout);
                break;
            case R.id.roster_workyear_layout:
                popUpOptions.setIndex(2).show(rosterOptionsParentsLayout);
                break;
        }
        // Only the four filter bars have this listener, so the overlay is shown each time the
        // chooser opens.
        rosterTransparentView.setVisibility(View.VISIBLE);
    }


    /////////////////////////////////////////////适配器//////////////////////////////////////////////
    class RosterAdapter extends RecyclerView.Adapter<RosterViewHolder> {

        @Override
        public RosterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The parent gives the row its layout params, and the row is not attached here because
            // the list view adds it itself.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.roster_item, parent, false);
            return new RosterViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RosterViewHolder holder, int position) {
            holder.bindView(position);
        }

        @Override
        public int getItemCount() {
            // Both branches give the list's size, which is 0 when the list is empty.
            return rosterEntryList.isEmpty() ? 0 : rosterEntryList.size();
        }
    }

    //////////////////////////////////////////适配器ViewHolder////////////////////////////////////////////
    class RosterViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.roster_item_header)
        CircleImageView rosterItemHeader;
        @Bind(R.id.roster_item_name)
        TextView rosterItemName;
        @Bind(R.id.roster_item_star)
        RatingBar rosterItemStar;
        @Bind(R.id.roster_item_sex)
        TextView rosterItemSex;
        @Bind(R.id.roster_item_age)
        TextView rosterItemAge;
        @Bind(R.id.roster_item_years)
        TextView rosterItemYears;
        @Bind(R.id.roster_item_recyclerview)
        RecyclerView rosterItemRecyclerview;

        public RosterViewHolder(View itemView) {
            super(itemView);
            // Binding comes first, because rosterItemRecyclerview is null until it is bound.
            ButterKnife.bind(RosterViewHolder.this, itemView);
            // Service scope titles are laid out three to a row.
            rosterItemRecyclerview.setLayoutManager(new GridLayoutManager(getContext(), 3));
        }

        public void bindView(int position) {
            // The position indexes the shared list directly, so the adapter must have been told of
            // every change to that list.
            RosterEntry.ResultsBean bean = rosterEntryList.get(position);

            // Without a photo or URL no image is loaded, and the avatar is cleared of the last row's.
            Glide.clear(rosterItemHeader);
            if (bean.getPhoto() != null) {
                String imgurl = bean.getPhoto().getUrl();
                if (!TextUtils.isEmpty(imgurl)) {
                    Glide.with(getContext())
                            .load(imgurl)
                            .crossFade()
                            .into(rosterItemHeader);
                }
            }

            rosterItemSex.setText(bean.getSex());

            // The number is joined with a fixed suffix, and the same is done for the work years
            // below.
            rosterItemAge.setText(bean.getAge() + "岁");
            rosterItemYears.setText(bean.getWorkYears() + "年工龄");
            rosterItemName.setText(bean.getName());

            // No star level shows no stars.
            if (bean.getStartLevel() != null)
                rosterItemStar.setRating(bean.getStartLevel().getNum());
            else
                rosterItemStar.setRating(0);

            // A new adapter is created per bind; with no service scope list the nested list is
            // emptied.
            if (bean.getServiceScop() != null) {
                rosterItemRecyclerview.setAdapter(new ScopAdatper(bean.getServiceScop()));
            } else {
                rosterItemRecyclerview.setAdapter(null);
            }
        }
    }


    ///////////////////////////服务范围适配器/////////////////////////////
    private class ScopAdatper extends RecyclerView.Adapter<ScopViewHolder> {
        /**
         * The list from the bean is kept as given and read on every bind.
         */
        private List<RosterEntry.ResultsBean.ServiceScopBean> lists;

        public ScopAdatper(List<RosterEntry.ResultsBean.ServiceScopBean> lists) {
            this.lists = lists;
        }

        @Override
        public ScopViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.scop_item, parent, false);
            return new ScopViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ScopViewHolder holder, int position) {
            // Each cell shows only the title of its scope entry.
            holder.bindView(lists.get(position).getTitle());
        }

        @Override
        public int getItemCount() {
            // A null list gives an empty grid rather than an error.
            return lists == null ? 0 : lists.size();
        }
    }

    /////////////////////////////////服务范围ViewHolder/////////////////////////////
    class ScopViewHolder extends RecyclerView.ViewHolder {

        TextView scoptitle;

        public ScopViewHolder(View itemView) {
            super(itemView);
            // The title view is looked up directly instead of through annotation binding.
            scoptitle = itemView.findViewById(R.id.scop_item_titlle);
        }

        public void bindView(String title) {
            scoptitle.setText(title);
        }
    }
}
