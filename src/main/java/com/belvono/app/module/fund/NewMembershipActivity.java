/*
 * Runs a membership purchase screen. A config request fills a pager of cards, and the presenter
 * loads the account balance, which comes back through showBalance. Selecting a page rewrites the
 * gift text, privilege grid, price line and buy button from that card and the user's current
 * membership. Buying sends an order request. When the reply holds a non-empty pay number, the
 * card's level is kept in pendingLevel and payment opens. A later successful PaymentEvent writes
 * that level to the session and closes the screen. cardAdapter starts as an empty placeholder, so
 * its readers check getCards() for null first.
 */
package com.belvono.app.module.fund;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.belvono.app.App;
import com.belvono.app.R;
import com.belvono.app.util.MoneyFormatter;
import com.belvono.app.util.UserSession;
import com.belvono.app.core.event.MemberShipEvent;
import com.belvono.app.core.event.PaymentEvent;
import com.belvono.app.core.base.BaseCompatActivity;
import com.belvono.app.core.http.HttpRequestManager;
import com.belvono.app.core.http.Result;
import com.belvono.app.module.PayActivity;
import com.belvono.app.module.fund.ui.view.MembershipView;
import com.belvono.app.module.fund.bean.MemberShipCardItem;
import com.belvono.app.module.fund.bean.MembershipResult;
import com.belvono.app.module.fund.presenter.MembershipPresenter;
import com.belvono.app.module.login.bean.User;
import com.belvono.app.module.person.bean.AccountInfoDTO;
import com.belvono.app.module.person.bean.BizType;
import com.belvono.app.utils.ImageLoader;
import com.belvono.app.widget.NoScrollGridView;
import com.belvono.app.widget.RoundButton;
import com.belvono.mq.tools.DateUtil;
import com.belvono.mq.tools.JsonUtils;
import com.belvono.mq.tools.StringUtil;
import com.belvono.mq.tools.ToastUtil;
import com.belvono.mq.tools.UIUtil;
import com.martin.httputil.callback.HttpCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows membership cards in a ViewPager with price, privileges and balance. Buying creates an
 * order and opens PayActivity. A successful PaymentEvent closes the screen.
 */
public class NewMembershipActivity extends BaseCompatActivity implements ViewPager.OnPageChangeListener, MembershipView, HttpCallback {
    public static String TAG = NewMembershipActivity.class.getSimpleName();
    @BindView(R.id.viewpager)
    ViewPager mViewpager;
    @BindView(R.id.price)
    TextView mPriceText;
    @BindView(R.id.btn_buy)
    RoundButton mBtnBuy;
    @BindView(R.id.grid)
    NoScrollGridView mGridView;
    /**
     * A null card list here means the config has not arrived yet, and onPageSelected and onClick
     * then do nothing.
     */
    MembershipCardAdapter cardAdapter;
    @BindView(R.id.rb_get)
    RoundButton rbGet;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_give)
    TextView tvGive;

    private MembershipPresenter presenter;

    public static void start(Context context) {
        Intent intent = new Intent(context, NewMembershipActivity.class);
        context.startActivity(intent);

    }

    /**
     * The result goes to the calling fragment's onActivityResult; this class never calls
     * setResult.
     */
    public static void startForResult(Fragment context, int requestCode) {
        Intent intent = new Intent(context.getContext(), NewMembershipActivity.class);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_new_membership;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate so it already exists for any hook the base class calls
        // during creation; bindData uses it.
        presenter = new MembershipPresenter(this);
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void bindData() {
        // These are two independent loads. The card config reports to this class's own onSuccess
        // and onFailed, while the balance goes through the presenter.
        loadMembershipConfig();
        presenter.loadAccount(false, false);
    }

    private void loadMembershipConfig() {
        // Both onSuccess and onFailed call hideProgress, so the indicator is cleared on every
        // outcome.
        showProgress();
        // The activity itself is the callback, and onSuccess and onFailed do not check httpId. In
        // this class no other request uses the activity as its callback.
        HttpRequestManager.getMemberShipConfig(this);
    }

    @Override
    public void onSuccess(int httpId, String response) {
        hideProgress();
        // An empty body gets the generic retry toast without any parsing.
        if (!StringUtil.isEmpty(response)) {
            Result<ArrayList<MemberShipCardItem>> result = JsonUtils.fromJson(response, new TypeToken<Result<ArrayList<MemberShipCardItem>>>() {
            });

            // A body that fails to parse gives the retry toast. A non-OK result, or an OK result
            // with null data, shows the server's msg instead.
            if (result == null) {
                ToastUtil.show(this, "会员信息获取失败，请重试");
            } else if (result.isOk() && result.data != null) {
                // Replaces the empty placeholder adapter set in bindView.
                cardAdapter = new MembershipCardAdapter(this, result.data);
                // The start page stays 0 unless the user is a member whose card type equals a card
                // id. For example, with card ids [a, b, c] and member type "b", the search stops
                // at index 1.
                int currentIndex = 0;
                if (UserSession.isMember()) {
                    User.MembershipCardDTO membershipCardDTO = UserSession.getMembershipCard();
                    // Falls back to an empty type when the session has no card object.
                    String memeberShip = membershipCardDTO == null ? "" : membershipCardDTO.memberType;
                    for (int i = 0; i < result.data.size(); i++) {
                        if (memeberShip.equals(result.data.get(i).id)) {
                            currentIndex = i;
                            break;
                        }
                    }
                }
                mViewpager.setAdapter(cardAdapter);
                mViewpager.setCurrentItem(currentIndex);
                // Called directly so the gift, privileges and price show for the starting card
                // without waiting on the page-change listener.
                onPageSelected(currentIndex);
            } else {
                ToastUtil.show(this, result.msg);
            }
        } else {
            ToastUtil.show(this, "会员信息获取失败，请重试");
        }
    }

    @Override
    public void onFailed(int httpId, Call call, Exception e) {
        hideProgress();
        ToastUtil.show(this, "会员信息获取失败，请重试");
    }

    @Override
    protected void bindView() {
        // Gives the window a solid opaque white background.
        getWindow().setBackgroundDrawable(new ColorDrawable(0xffffffff));
        getToolBarX().setTitle("会员中心");

        // Keeps up to three pages on each side attached, so the shrunken neighbour cards on both
        // sides stay drawn. The 8dp page margin separates them.
        mViewpager.setOffscreenPageLimit(3);
        mViewpager.setPageMargin(UIUtil.dp2px(this, 8));
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mViewpager.getLayoutParams();
        // The pager is the screen width minus 120dp, so the side cards peek out. For example, a
        // 1080px screen at density 3 gives 1080 - 360 = 720px. CardPageTransformer gets this same
        // width.
        params.width = UIUtil.getScreenWidth(this) - UIUtil.dp2px(this, 120);
        mViewpager.setLayoutParams(params);
        cardAdapter = new MembershipCardAdapter(this, null);
        mViewpager.setAdapter(cardAdapter);
        mViewpager.addOnPageChangeListener(this);
        mViewpager.setPageTransformer(false, new CardPageTransformer(params.width));
        // Starts with no privileges; onPageSelected fills the grid for each selected card.
        privilegeAdapter = new PrivilegeAdapter(this, null);
        mGridView.setAdapter(privilegeAdapter);

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The position indexes the same list the pager is built from, so it stays in range while
        // that adapter is set.
        if (cardAdapter.getCards() != null) {
            MemberShipCardItem cardItem = cardAdapter.getCards().get(position);
            tvGive.setText("赠送金币：" + cardItem.gift);
            privilegeAdapter.setPrivileges(cardItem.privileges);
            User.MembershipCardDTO membershipCardDTO = UserSession.getMembershipCard();
            SpannableString text = null;
            // If this card is the user's current membership, the button offers renewal and the
            // price line shows the expiry date instead of a price.
            if (membershipCardDTO != null && membershipCardDTO.memberType.equals(cardItem.id)) {
                mBtnBuy.setText("续费会员");
                User.MembershipCardDTO memberShip = UserSession.getMembershipCard();
                if (memberShip != null) {
                    String time = DateUtil.format(memberShip.end, "yyyy-MM-dd");
                    text = new SpannableString(getString(R.string.last_date_text, time));
                    // A "yyyy-MM-dd" date is 10 characters, so the gold colour and 14dp size cover
                    // indices 4 to 15. EXCLUSIVE_INCLUSIVE lets text inserted at the end join the
                    // span.
                    text.setSpan(new ForegroundColorSpan(ContextCompat.getColor(App.get(), R.color.colorGold)), 4, time.length() + 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    text.setSpan(new AbsoluteSizeSpan(UIUtil.dp2px(App.get(), 14)), 4, time.length() + 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    mPriceText.setText(text);

                }

            } else {
                String priceText = "";
                priceText = MoneyFormatter.format(cardItem.realPrice);
                // A non-zero discountAmount selects the string resource that takes both the price
                // and the discount; otherwise only the price is formatted.
                if (cardItem.discountAmount != 0) {
                    text = new SpannableString(getString(R.string.discount_price_text, priceText, MoneyFormatter.format(cardItem.discountAmount)));
                } else {
                    text = new SpannableString(getString(R.string.price_text, priceText));
                }
                // The styling covers priceText.length() characters from index 1. For example,
                // "99.00" is styled over indices 1 to 6.
                text.setSpan(new ForegroundColorSpan(ContextCompat.getColor(App.get(), R.color.colorGold)), 1, priceText.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                text.setSpan(new AbsoluteSizeSpan(UIUtil.dp2px(App.get(), 14)), 1, priceText.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mPriceText.setText(text);
                mBtnBuy.setText("购买会员");
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void bindEvent() {

    }

    /**
     * Sends a create-order request for the card's id. On an OK reply with a non-empty payNo, it
     * records the card's level and opens PayActivity with the card's realPrice and that payNo as
     * the order id. Every other outcome, including a network failure, shows a toast and stays on
     * this screen.
     */
    public void buyMembership(final MemberShipCardItem cardItem) {
        HttpRequestManager.buyMembership(cardItem.id, new HttpCallback() {
            @Override
            public void onSuccess(int httpId, String response) {
                NewMembershipActivity.this.hideProgress();
                Result<MembershipResult> result = JsonUtils.fromJson(response, new TypeToken<Result<MembershipResult>>() {
                });
                if (result == null) {
                    ToastUtil.show(NewMembershipActivity.this, "创建订单失败，请重试");
                } else if (result.isOk()) {
                    if (result.data != null){
                        String orderId = result.data.payNo;
                        if (StringUtil.isEmpty(orderId)) {
                            ToastUtil.show(NewMembershipActivity.this, "创建订单失败，请重试");
                        } else {
                            // Set before payment opens so the payment event handler can store this
                            // level.
                            pendingLevel = cardItem.level;
                            PayActivity.startForMembership(NewMembershipActivity.this, cardItem.realPrice, orderId);
                        }
                    }else {
                        ToastUtil.show(NewMembershipActivity.this, "创建订单失败，请重试");
                    }
                } else {
                    ToastUtil.show(NewMembershipActivity.this, result.msg);
                }
            }

            @Override
            public void onFailed(int httpId, Call call, Exception e) {
                NewMembershipActivity.this.hideProgress();
                ToastUtil.show(NewMembershipActivity.this, "创建订单失败，请重试");
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.ASYNC, sticky = true)
    public void onEvent(PaymentEvent event) {
        // The subscription is sticky, so a payment event posted before this subscriber was
        // registered is still delivered. Removing it at once means later sticky deliveries do not
        // repeat it. ASYNC mode runs this handler on a background thread.
        EventBus.getDefault().removeStickyEvent(event);
        if (event.isSuccess) {
            // The level is stored and MemberShipEvent posted only when it actually changes.
            if (UserSession.getMemberLevel() != pendingLevel) {
                UserSession.setMemberLevel(pendingLevel);
                EventBus.getDefault().post(new MemberShipEvent());
            }
            // The isFinishing check means a repeated event does not call finish on a screen that
            // is already closing.
            if (!this.isFinishing()) {
                this.finish();
            }
        }
    }

    @Override
    public void showBalance(AccountInfoDTO infoDTO) {
        // The label "账户余额：" is 5 characters, so the number starts at index 5, and the 2 characters
        // after it are "金币". For example, a formatted balance of "12.00" gets 18sp gold at indices
        // 5 to 10 and 12sp gold at 10 to 12.
        SpannableString priceText = new SpannableString("账户余额：" + MoneyFormatter.format(infoDTO.balance + "") + "金币");
        priceText.setSpan(new AbsoluteSizeSpan(18, true), 5, MoneyFormatter.format(infoDTO.balance + "").length() + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorECC28F)), 5, MoneyFormatter.format(infoDTO.balance + "").length() + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceText.setSpan(new AbsoluteSizeSpan(12, true), MoneyFormatter.format(infoDTO.balance + "").length() + 5, MoneyFormatter.format(infoDTO.balance + "").length() + 5 + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorECC28F)), MoneyFormatter.format(infoDTO.balance + "").length() + 5, MoneyFormatter.format(infoDTO.balance + "").length() + 5 + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvBalance.setText(priceText);
    }

    /**
     * This presenter callback and the next two are left empty here; showBalance is the only one
     * this screen fills.
     */
    @Override
    public void showBizTypes(List<BizType> bizTypes) {

    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadEnd() {

    }

    @OnClick({R.id.btn_buy, R.id.rb_get})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_buy:
                // Buys the card on the pager's current page, and does nothing while the
                // placeholder adapter is still set.
                if (cardAdapter.getCards() != null) {
                    buyMembership(cardAdapter.getCards().get(mViewpager.getCurrentItem()));
                }
                break;
            case R.id.rb_get:
                startActivity(new Intent(this, RechargeGoldActivity.class));
                break;
        }

    }

    /**
     * Grid adapter for one card's privileges, each row an image plus HTML-rendered text. getItem
     * and getItemId return fixed values, so only getCount and getView depend on the list.
     */
    public static class PrivilegeAdapter extends BaseAdapter {

        List<MemberShipCardItem.Privilege> privileges;
        Context context;
        LayoutInflater inflater;

        PrivilegeAdapter(Context context, List<MemberShipCardItem.Privilege> privileges) {
            this.context = context;
            this.privileges = privileges;
            this.inflater = LayoutInflater.from(context);
        }

        public void setPrivileges(List<MemberShipCardItem.Privilege> privileges) {
            this.privileges = privileges;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return privileges == null ? 0 : privileges.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new row on every call and ignores convertView, so each row's image and
            // colour are set from scratch.
            convertView = inflater.inflate(R.layout.item_privilege_layout, parent, false);
            ImageView imageView = (ImageView) convertView.findViewById(R.id.image);
            ImageLoader.display(context, imageView, privileges.get(position).img);
            TextView text = (TextView) convertView.findViewById(R.id.text);
            text.setText(Html.fromHtml(privileges.get(position).text));
            // The last privilege gets the pay_grey colour, and every other row gets the secondary
            // grey text colour.
            if (position == privileges.size() - 1) {
                text.setTextColor(ContextCompat.getColor(context, R.color.pay_grey));
            } else {
                text.setTextColor(ContextCompat.getColor(context, R.color.colorSecondaryGrayText));
            }
            return convertView;

        }
    }

    /**
     * Scales and shifts pages by their position relative to the centre, so the centred card is
     * full size and its neighbours shrink to SCALE and slide inward. Positions from -1 to 1 are
     * interpolated linearly. Positions beyond that are clamped to the end values, so there is no
     * jump when a page crosses ±1.
     */
    public static class CardPageTransformer implements ViewPager.PageTransformer {
        int pageWidth = 0;
        public static float SCALE = 2.0f / 3;

        public CardPageTransformer(int pageWidth) {
            this.pageWidth = pageWidth;
        }

        @Override
        public void transformPage(View page, float position) {
            if (position < -1) {
                page.setScaleX(SCALE);
                page.setScaleY(SCALE);
                // The cast applies to the difference before the integer divide by 2. For example,
                // pageWidth 720 and a 720px page give (720 - 480) / 2 = 120, so a far-left page
                // moves 120px right.
                int offset = (int) (pageWidth - page.getWidth() * SCALE) / 2;
                page.setTranslationX(offset);
            } else if (position <= 0) {
                // Position 0 gives scale 1 and no shift. At -1 the scale is 2/3 and the shift is
                // +offset, which matches the position < -1 branch.
                page.setScaleX(1 + position / 3);
                page.setScaleY(1 + position / 3);
                int offset = (int) (pageWidth - page.getWidth() * (1 + position / 3)) / 2;
                page.setTranslationX(-position * offset);
            } else if (position <= 1) {
                page.setScaleX(1 - position / 3);
                page.setScaleY(1 - position / 3);
                // At position 1 the shift is -offset at scale 2/3, which matches the final branch
                // for pages further right.
                int offset = (int) (pageWidth - page.getWidth() * (1 - position / 3)) / 2;
                page.setTranslationX(-position * offset);
            } else {
                page.setScaleX(SCALE);
                page.setScaleY(SCALE);
                int offset = (int) (pageWidth - page.getWidth() * SCALE) / 2;
                page.setTranslationX(-offset);
            }

        }

    }


    /**
     * Pager adapter that builds one card view per item in advance and hands the same view objects
     * back on each instantiateItem.
     */
    static class MembershipCardAdapter extends PagerAdapter {
        ArrayList<View> views;
        Context context;
        ArrayList<MemberShipCardItem> cards;
        private LayoutInflater inflater;

        MembershipCardAdapter(Context context, ArrayList<MemberShipCardItem> cards) {
            this.context = context;
            this.cards = cards;
            this.inflater = LayoutInflater.from(context);
            // With null cards, views stays null and getCount is 0, so the pager never calls
            // instantiateItem on the placeholder adapter.
            createViews();
        }

        private void createViews() {
            if (cards != null) {
                views = new ArrayList<>();
                for (MemberShipCardItem cardItem : cards) {
                    // Inflates with no parent, so each view is attached only when instantiateItem
                    // adds it to the container.
                    View view = inflater.inflate(R.layout.item_membership_card, null);
                    ImageView imageView = (ImageView) view.findViewById(R.id.image);
                    ImageLoader.big(context, imageView, cardItem.icon);
                    views.add(view);
                }
            }
        }

        public ArrayList<MemberShipCardItem> getCards() {
            return cards;
        }

        @Override
        public int getCount() {
            return cards == null ? 0 : cards.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the key, so identity is the match test.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // destroyItem only detaches the view, and the list keeps it, so the same view is added
            // again when its page comes back.
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Created in bindView and refreshed by onPageSelected for each selected card.
     */
    PrivilegeAdapter privilegeAdapter;


    /**
     * Written when an order is created in buyMembership and read in onEvent. It is 0 until an
     * order has been created.
     */
    public int pendingLevel;
}
