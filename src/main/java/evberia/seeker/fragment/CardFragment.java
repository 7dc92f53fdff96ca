/*
 * Adds a new payment card or edits or removes an existing one, with the mode taken from the
 * fragment arguments. In ADD mode the number, expiry and CVV pass local checks and Stripe's own
 * card check, then Stripe turns the card into a token, and only the token id is sent to the
 * backend through AddCardRequester. In edit mode the number and CVV are shown masked and locked,
 * and only the expiry can change: update sends the new expiry and remove sends the card id, both
 * through CardOperationRequester. Each request runs on BackgroundExecutor, and its result comes
 * back as an EventObject that onEvent handles on the UI thread.
 */
package evberia.seeker.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import evberia.seeker.R;
import evberia.seeker.activity.BaseActivity;
import evberia.seeker.activity.MainActivity;
import evberia.seeker.adapter.Utility;
import evberia.seeker.eventbus.EventConstant;
import evberia.seeker.eventbus.EventObject;
import evberia.seeker.model.request.AddCardReuest;
import evberia.seeker.model.request.CardOprationRequest;
import evberia.seeker.model.response.Cards;
import evberia.seeker.prefrences.EvbeRiaPreferencesManager;
import evberia.seeker.requester.AddCardRequester;
import evberia.seeker.requester.BackgroundExecutor;
import evberia.seeker.requester.CardOperationRequester;
import evberia.seeker.util.CommonMethods;
import evberia.seeker.util.CommonUtil;
import evberia.seeker.util.FragmentFactory;
import evberia.seeker.util.SoftKeyboardUtil;
import evberia.seeker.util.cardutil.CreditCardEditText;
import evberia.seeker.util.cardutil.OtherCardTextWatcher;
import evberia.seeker.util.cardutil.TwoDigitsCardTextWatcher;

import com.stripe.android.Stripe;
import com.stripe.android.TokenCallback;
import com.stripe.android.model.Card;
import com.stripe.android.model.Token;

import org.greenrobot.eventbus.Subscribe;

public class CardFragment extends BaseFragment {

    /**
     * Read from the arguments in onViewCreated; any value other than ADD selects the edit layout.
     */
    public CardOperationType operationType;

    /**
     * The card being edited, read in edit mode for the masked display and for the card id in
     * update and remove requests; ADD callers pass null.
     */
    private Cards cards_data;

    /**
     * Bundle keys written by newInstance and read back in onViewCreated.
     */
    public static String KEY_CARDOPERATION_TYPE = "cardoperation";
    public static String KEY_CARD_DATA = "card_data";

    public static final String TAG = BaseFragment.class.getSimpleName();

    @BindView(R.id.edt_crarnumber)
    CreditCardEditText edt_crarnumber;
    @BindView(R.id.edt_expiry)
    EditText edt_expiry;
    @BindView(R.id.edt_cvv)
    EditText edt_cvv;
    @BindView(R.id.btn_addnow)
    Button btn_addnow;
    @BindView(R.id.btn_remove)
    Button btn_remove;
    @BindView(R.id.btn_update)
    Button btn_update;
    @BindView(R.id.updateremove_layout)
    LinearLayout updateremove_layout;
    @BindView(R.id.rl_progress_bar)
    RelativeLayout progressBar;


    /**
     * State goes into the arguments Bundle rather than fields so it survives the fragment being
     * recreated; the enum is stored as Serializable and the card as Parcelable.
     */
    public static CardFragment newInstance(Context context, CardOperationType operationType, Cards cards_data) {

        Bundle args = new Bundle();
        CardFragment fragment = new CardFragment();
        args.putSerializable(KEY_CARDOPERATION_TYPE, operationType);
        args.putParcelable(KEY_CARD_DATA, cards_data);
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
        return inflater.inflate(R.layout.fragment_card, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before any bound field is used; it also wires the three button click handlers.
        ButterKnife.bind(this, view);

        if (getArguments() != null) {
            operationType = (CardOperationType) getArguments().getSerializable(KEY_CARDOPERATION_TYPE);
            cards_data = getArguments().getParcelable(KEY_CARD_DATA);
        }

        if (context instanceof BaseActivity) {
            ((MainActivity) context).setBackVisibility(true);
            // The toolbar title follows the mode: add-new-card for ADD, edit-card for every other
            // type.
            if (operationType == CardOperationType.ADD) {
                ((MainActivity) context).setToolbarTitle(getString(R.string.title_addnewcard), true);
            } else {
                ((MainActivity) context).setToolbarTitle(getString(R.string.edit_card), true);
            }
        }

        if (operationType == CardOperationType.ADD) {
            updateremove_layout.setVisibility(View.GONE);
            btn_addnow.setVisibility(View.VISIBLE);
            edt_crarnumber.setEnabled(true);
            edt_cvv.setEnabled(true);

            // The number watcher is attached only in ADD mode, so the masked edit-mode text is
            // never reformatted.
            edt_crarnumber.addTextChangedListener(new OtherCardTextWatcher(edt_crarnumber));

        } else {
            updateremove_layout.setVisibility(View.VISIBLE);
            btn_addnow.setVisibility(View.GONE);
            edt_crarnumber.setEnabled(false);
            edt_cvv.setEnabled(false);
            // For example, last4 "4242" displays as "**** **** **** 4242", and expiry month 12
            // with year 30 displays as "12/30".
            CommonMethods.settextdata(edt_crarnumber, "**** **** **** " + cards_data.getLast4());
            CommonMethods.settextdata(edt_cvv, "****");
            CommonMethods.settextdata(edt_expiry, cards_data.getExp_month() + "/" + cards_data.getExp_year());
        }

        // Added after the edit-mode text is set, so the prefilled expiry does not pass through the
        // watcher, while later typing in either mode does.
        edt_expiry.addTextChangedListener(new TwoDigitsCardTextWatcher(edt_expiry));
    }

    @Override
    @Subscribe
    public void onEvent(final EventObject eventObject) {
        // A null event is dropped before any UI work.
        if (eventObject == null) return;

        // Events are delivered on the posting thread, so view changes are moved to the UI thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Hidden for every event before the switch, so error results also clear the
                // progress bar raised by the buttons.
                CommonUtil.hideProgressBar(progressBar);
                onHandleBaseEvent(eventObject);
                switch (eventObject.getId()) {
                    // A success leaves the screen and then toasts the server message carried as
                    // the event's String payload; errors keep the screen so the user can retry.
                    case EventConstant.ADD_CARD_SUCCESS:
                        FragmentFactory.gotolastoneFragment(context);
                        CommonMethods.showLongToast(context, (String) eventObject.getObject());
                        break;
                    case EventConstant.ADD_CARD_ERROR:
                        CommonMethods.showLongToast(context, (String) eventObject.getObject());
                        break;
                    case EventConstant.GET_CARDOPERATION:
                        FragmentFactory.gotolastoneFragment(context);
                        CommonMethods.showLongToast(context, (String) eventObject.getObject());
                        break;
                    case EventConstant.GET_CARDOPERATION_ERROR:
                        CommonMethods.showLongToast(context, (String) eventObject.getObject());
                        break;
                }
            }
        });

    }


    @OnClick(R.id.btn_addnow)
    void btn_addnow() {
        // Hidden before validation, so the keyboard is dismissed even when a check fails.
        SoftKeyboardUtil.hideKeyboard(getActivity());

        if (validfiled()) {

            String cardnumber = CommonMethods.getvaluefromView(edt_crarnumber);
            String expirvalue = CommonMethods.getvaluefromView(edt_expiry);
            // validfiled has already required at least five characters; for example "08/27" splits
            // into "08" and "27", which parse to month 8 and year 27.
            String[] expdate = expirvalue.split("/");
            Integer expmonth = Integer.parseInt(expdate[0]);
            Integer expyear = Integer.parseInt(expdate[1]);
            String cvv = CommonMethods.getvaluefromView(edt_cvv);

            Card cardToSave = new Card(cardnumber, expmonth, expyear, cvv);
            // The publishable key is kept encrypted in preferences and decrypted only at the
            // moment of tokenising.
            String strpublickey = Utility.getDecrypted(EvbeRiaPreferencesManager.getInstance().getPublicKey());
            // If Stripe's own card check fails, no progress bar is raised and the first part it
            // refuses (number, expiry, then CVV) is shown.
            if (cardToSave.validateCard()) {
                CommonUtil.showProgressBar(progressBar);
                Stripe stripe = new Stripe(context);
                // Tokenising is asynchronous; exactly one of the two callbacks below ends this
                // click.
                stripe.createToken(

                        cardToSave,
                        strpublickey,
                        new TokenCallback() {
                            @Override
                            public void onError(Exception error) {
                                // On failure nothing is sent to the backend; the progress bar is
                                // cleared and a generic message is shown.
                                CommonUtil.hideProgressBar(progressBar);
                                CommonMethods.showLongToast(context,"Stripe error");
                            }

                            @Override
                            public void onSuccess(Token token) {
                                // Shown again so it stays up through the backend call; onEvent
                                // hides it when the add result arrives.
                                CommonUtil.showProgressBar(progressBar);

                                // The backend request is built from the token id alone, so the
                                // card details go only to Stripe.
                                String strcardid = token.getId();
                                BackgroundExecutor.getInstance().execute(new AddCardRequester(getAddCardRequestData(strcardid)));

                            }
                        }
                );
            } else {
                CommonMethods.customToast(context.getString(!cardToSave.validateNumber() ? R.string.cardnumbervalidlength
                        : !cardToSave.validateExpiryDate() ? R.string.expirydatevalidlength : R.string.cvvvalid));
            }
        }

    }

    @OnClick(R.id.btn_remove)
    void btn_remove() {

        // Remove still requires an expiry of at least five characters, even though the request
        // carries only the card id.
        if (CommonMethods.isEmpty(edt_expiry)) {
            CommonMethods.showLongToast(context, context.getString(R.string.expirydatevalid));
        } else if (edt_expiry.getText().toString().length() < 5) {
            CommonMethods.showLongToast(context, context.getString(R.string.expirydatevalidlength));
        } else {
            CommonUtil.showProgressBar(progressBar);
            // The REMOVE type tells the requester which operation to perform with the same request
            // class.
            BackgroundExecutor.getInstance().execute(new CardOperationRequester(removeCardOperationRequestData(),CardOperationType.REMOVE));
        }
    }

    @OnClick(R.id.btn_update)
    void btn_update() {

        if (CommonMethods.isEmpty(edt_expiry)) {
            CommonMethods.showLongToast(context, context.getString(R.string.expirydatevalid));
        } else if (edt_expiry.getText().toString().length() < 5) {
            CommonMethods.showLongToast(context, context.getString(R.string.expirydatevalidlength));
        } else {
            CommonUtil.showProgressBar(progressBar);
            // Same checks as remove; the request carries the card id plus the edited month and
            // year.
            BackgroundExecutor.getInstance().execute(new CardOperationRequester(getCardOperationRequestData(),CardOperationType.UPDATE));
        }
    }

    private CardOprationRequest getCardOperationRequestData() {
        CardOprationRequest cardOprationRequest = new CardOprationRequest();

        // Needs cards_data, so it can only be built when the fragment was opened with a card.
        cardOprationRequest.setCard_id(cards_data.getId());

        String expirvalue = CommonMethods.getvaluefromView(edt_expiry);
        String[] expdate = expirvalue.split("/");
        // parsed only to reject non-numeric month/year before sending
        Integer expmonth = Integer.parseInt(expdate[0]);
        Integer expyear = Integer.parseInt(expdate[1]);

        // The raw strings are sent, so "08" stays "08" rather than the parsed 8.
        cardOprationRequest.setExp_month(expdate[0]);
        cardOprationRequest.setExp_year(expdate[1]);

        return cardOprationRequest;
    }

    private CardOprationRequest removeCardOperationRequestData() {
        CardOprationRequest cardOprationRequest = new CardOprationRequest();
        cardOprationRequest.setCard_id(cards_data.getId());
        return cardOprationRequest;
    }

    private AddCardReuest getAddCardRequestData(String strcardid) {

        AddCardReuest addCardReuest = new AddCardReuest(strcardid);
        addCardReuest.setStripe_token(strcardid);
        return addCardReuest;
    }


    /**
     * ADD chooses the entry layout in onViewCreated; UPDATE also opens the edit layout, and REMOVE
     * and UPDATE are passed to CardOperationRequester to name the operation.
     */
    public enum CardOperationType {
        ADD, UPDATE, REMOVE
    }

    /**
     * The length threshold 18 fits 15 digits with three separating spaces, as formatted by the
     * card watcher, for example "3782 8224 6310 005"; 16 digits give 19. The checks run in field
     * order and only the first failure is shown.
     */
    public boolean validfiled() {

        if (CommonMethods.isEmpty(edt_crarnumber)) {
            CommonMethods.customToast(context.getString(R.string.cardnumbervalid));
            return false;
        } else if (edt_crarnumber.getText().toString().length() < 18) {
            CommonMethods.customToast(context.getString(R.string.cardnumbervalidlength));
            return false;
        } else if (CommonMethods.isEmpty(edt_expiry)) {
            CommonMethods.customToast(context.getString(R.string.expirydatevalid));
            return false;
        } else if (edt_expiry.getText().toString().length() < 5) {
            CommonMethods.customToast(context.getString(R.string.expirydatevalidlength));
            return false;
        } else if (CommonMethods.isEmpty(edt_cvv)) {
            CommonMethods.customToast(context.getString(R.string.cvvvalid));
            return false;
        } else {
            return true;
        }


    }
}
