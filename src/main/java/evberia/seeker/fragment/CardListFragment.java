/*
 * Lists the user's saved payment cards and lets them choose a default card, add a card, edit a
 * card, or go on to pay. On view creation it builds the adapter over cardsArrayList and then
 * requests the card list in the background. Every result comes back as an EventObject and is
 * handled on the UI thread. Choosing a card sends a default-card request, and the check marks
 * change only when the server's answer arrives. Add and edit open CardFragment in ADD or UPDATE
 * mode. Whether pay is offered depends on whether the fragment was given arguments.
 */
package evberia.seeker.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import evberia.seeker.R;
import evberia.seeker.activity.BaseActivity;
import evberia.seeker.activity.MainActivity;
import evberia.seeker.adapter.CardListAdapter;
import evberia.seeker.eventbus.EventConstant;
import evberia.seeker.eventbus.EventObject;
import evberia.seeker.model.request.BaseRequest;
import evberia.seeker.model.request.DefautCardRequest;
import evberia.seeker.model.response.BaseResponse;
import evberia.seeker.model.response.Cards;
import evberia.seeker.model.response.CustomerCards;
import evberia.seeker.requester.BackgroundExecutor;
import evberia.seeker.requester.CardListRequester;
import evberia.seeker.requester.DefaultCardRequester;
import evberia.seeker.util.CommonMethods;
import evberia.seeker.util.CommonUtil;
import evberia.seeker.util.FragmentFactory;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class CardListFragment extends BaseFragment {

    public static final String TAG = CardListFragment.class.getName();
    /**
     * Holds the forAppointment flag in the arguments.
     */
    private static final String KEY_RIDE_ITEM = "appointment_data";
    @BindView(R.id.card_list)
    RecyclerView card_list;
    @BindView(R.id.btn_addnewcard)
    Button btn_addnewcard;
    @BindView(R.id.btn_paynow)
    Button btn_paynow;
    @BindView(R.id.nocard)
    TextView nocard;
    @BindView(R.id.or_layout)
    LinearLayout or_layout;
    @BindView(R.id.rl_progress_bar)
    RelativeLayout progressBar;

    /**
     * Passed to the adapter in setCardAdapter and afterwards only cleared and refilled, never
     * reassigned, followed by notifyDataSetChanged.
     */
    private ArrayList<Cards> cardsArrayList = new ArrayList<>();
    private CardListAdapter cardListAdapter;
    /**
     * A Boolean rather than a boolean so that null can mean the fragment had no arguments;
     * newInstance always sets it.
     */
    private Boolean forAppointment;
    private Cards selectedCard;

    public static CardListFragment newInstance(Context context, Boolean forAppointment) {

        Bundle args = new Bundle();
        CardListFragment fragment = new CardListFragment();
        args.putBoolean(KEY_RIDE_ITEM, forAppointment);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_card_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // With arguments, the pay button keeps its layout default until cards load; without
        // arguments, pay and "or" are hidden for good, since forAppointment stays null.
        if (getArguments() != null) {
            forAppointment = getArguments().getBoolean(KEY_RIDE_ITEM);
            if (context instanceof BaseActivity) {
                ((MainActivity) context).setToolbarTitle(getString(R.string.title_payment), true);
                ((MainActivity) context).setBackVisibility(true);
            }
        } else {
            if (context instanceof BaseActivity) {
                ((MainActivity) context).setToolbarTitle(getString(R.string.title_payment), true);
                ((MainActivity) context).setBackVisibility(true);
            }
            btn_paynow.setVisibility(View.GONE);
            or_layout.setVisibility(View.GONE);
        }

        // The adapter is set before the request goes out, so the result always has a list to fill.
        setCardAdapter();
        cardListService();
    }

    private void cardListService() {
        // Hidden again in onEvent when the list result or error arrives.
        CommonUtil.showProgressBar(progressBar);
        BackgroundExecutor.getInstance().execute(new CardListRequester(getCardListRequest()));
    }

    private BaseRequest getCardListRequest() {
        BaseRequest baseRequest = new BaseRequest(false, true, false, false);
        baseRequest.setIs_payment_page("1");
        return baseRequest;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void updateView() {
        if (context instanceof BaseActivity) {
            ((MainActivity) context).setToolbarTitle(getString(R.string.title_payment), true);
            ((MainActivity) context).setBackVisibility(false);
        }
    }

    @Override
    @Subscribe
    public void onEvent(final EventObject eventObject) {
        if (eventObject == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Cleared for every event, which covers list, default-card and pay results alike.
                CommonUtil.hideProgressBar(progressBar);
                onHandleBaseEvent(eventObject);
                switch (eventObject.getId()) {

                    case EventConstant.GET_CARDLIST_SUCCESS:
                        // The success payload is a BaseResponse; its cards replace the list in
                        // place before the default mark is applied.
                        BaseResponse baseResponse = (BaseResponse) eventObject.getObject();
                        CustomerCards customerCards = baseResponse.getResponse_data().getCustomer_cards();
                        cardsArrayList.clear();
                        cardsArrayList.addAll(customerCards.getCards());
                        setDefaultcardchecked(customerCards);

                        // forAppointment is set whenever arguments exist, even to false, so pay
                        // appears whenever the fragment was created with newInstance.
                        if (forAppointment != null) {
                            or_layout.setVisibility(View.VISIBLE);
                            btn_paynow.setVisibility(View.VISIBLE);
                        }
                        break;
                    // On error the list is left unchanged; pay and the "or" divider are hidden and
                    // the no-card text is shown.
                    case EventConstant.GETCARD_CARD_ERROR:
                        btn_paynow.setVisibility(View.GONE);
                        nocard.setVisibility(View.VISIBLE);
                        or_layout.setVisibility(View.GONE);
                        break;
                    case EventConstant.DEFAULT_CARD_SUCCESS:
                        // Here the payload is a CustomerCards whose default id is applied to the
                        // cards already listed.
                        setDefaultcardchecked((CustomerCards) eventObject.getObject());
                        break;
                    case EventConstant.DEFAULT_CARD_ERROR:
                        CommonMethods.customToast((String) eventObject.getObject());
                        break;
                    case EventConstant.PAYNOW_SUCCESS:
                        // refreshPage runs before navigating, while child fragments can still be
                        // reached.
                        refreshPage();
                        FragmentFactory.gotoFirstFragment(context);
                        break;
                    case EventConstant.PAYNOW_ERROR:
                        CommonMethods.customToast((String) eventObject.getObject());
                        break;


                }
            }
        });

    }

    /**
     * Checks only the card whose id equals the default id and unchecks the rest; for ids "a" and
     * "b" with default "b", only "b" ends up checked, and with no match none are checked. An empty
     * list skips the loop, but the adapter is still refreshed.
     */
    private void setDefaultcardchecked(CustomerCards customerCards) {
        if (cardsArrayList.size() != 0) {
            String strdefalt_id = customerCards.getDef();
            for (Cards cards : cardsArrayList) {
                if (cards.getId().equals(strdefalt_id)) {
                    cards.setChecked_card(true);
                } else {
                    cards.setChecked_card(false);
                }
            }
        }
        if (cardListAdapter != null) {
            cardListAdapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.btn_addnewcard)
    void btn_addnewcard() {
        // ADD mode with no card, which CardFragment does not read in that mode.
        replaceFragment(CardFragment.newInstance(context, CardFragment.CardOperationType.ADD, null), CardFragment.TAG);
    }


    @OnClick(R.id.btn_paynow)
    void payNow() {
        if (cardsArrayList != null) {
            refreshPage();
            FragmentFactory.gotolastoneFragment(context);
        }
    }


    private void setCardAdapter() {
        // Tapping a card makes it the default on the server; editing opens CardFragment in UPDATE
        // mode with that card.
        cardListAdapter = new CardListAdapter(context, cardsArrayList, new CardListAdapter.CardSelectedCallback() {
            @Override
            public void selectedCardData(Cards cards) {
                selectedCard = cards;
                CommonUtil.showProgressBar(progressBar);
                // The check marks are not changed at tap time; they update only when
                // DEFAULT_CARD_SUCCESS arrives.
                BackgroundExecutor.getInstance().execute(new DefaultCardRequester(getRequestData(cards)));

            }

            @Override
            public void editCardData(Cards cards) {
                replaceFragment(CardFragment.newInstance(context, CardFragment.CardOperationType.UPDATE, cards), CardFragment.TAG);
            }
        });
        card_list.setLayoutManager(new LinearLayoutManager(context));
        card_list.setAdapter(cardListAdapter);
    }

    private DefautCardRequest getRequestData(Cards cards) {
        DefautCardRequest defautCardRequest = new DefautCardRequest();
        defautCardRequest.setCard_id(cards.getId());
        return defautCardRequest;
    }

    /**
     * Asks a child ServiceDetailConfirmFragment to reload its cards, and does nothing when there
     * is none.
     */
    private void refreshPage(){

        // Only direct children are searched, and only the first match is clicked.
        List<Fragment> fragmentList = getChildFragmentManager().getFragments();

        if(fragmentList!=null){

            for(Fragment fragment : fragmentList){

                if (fragment instanceof ServiceDetailConfirmFragment){

                    ((ServiceDetailConfirmFragment)fragment).reloadCardList();

                    break;
                }
            }

        }
    }
}
