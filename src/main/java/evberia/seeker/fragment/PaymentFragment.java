/*
 * Lets the user pick cash or card from a radio group and, once a choice is made, moves on to the
 * card list. ButterKnife routes the Done button's click to onClick. onClick then finds the checked
 * button in the root view saved in onViewCreated.
 */
package evberia.seeker.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import evberia.seeker.R;
import evberia.seeker.activity.BaseActivity;
import evberia.seeker.activity.MainActivity;
import evberia.seeker.eventbus.EventObject;
import evberia.seeker.util.CommonMethods;

import org.greenrobot.eventbus.Subscribe;

public class PaymentFragment extends BaseFragment {
     public static String TAG = "PaymentFragment";
    @BindView(R.id.radio_group)
    RadioGroup radio_group;
    @BindView(R.id.radio_cash)
    RadioButton radio_cash;
    @BindView(R.id.radio_card)
    RadioButton radio_card;
    @BindView(R.id.btn_done)
    Button btn_done;
    /**
     * Root view kept from onViewCreated so onClick can look up the checked radio button by id.
     */
    private View v;
    private RadioButton radioButton ;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if(context instanceof BaseActivity){
            ((MainActivity)context).setToolbarTitle(getString(R.string.title_payment),true);
            ((MainActivity)context).setBackVisibility(false);
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_payment,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.v = view;
        ButterKnife.bind(this, view);
    }


    @OnClick(R.id.btn_done)
    void onClick() {
        PaymentType paymentType = null;
        // get selected radio button from radioGroup
        int selectedId = radio_group.getCheckedRadioButtonId();

        // find the radiobutton by returned id
        radioButton = v.findViewById(selectedId);
        // getCheckedRadioButtonId returns -1 when nothing is checked, so findViewById gives null
        // and paymentType stays null.
        if (radioButton != null) {

            String sPaymentType = radioButton.getText().toString();
            if(sPaymentType!=null){
                // The text is matched against the localized cash label, ignoring case; any other
                // checked button counts as CARD.
                if(sPaymentType.equalsIgnoreCase(getString(R.string.cash))){
                    paymentType = PaymentType.CASH;
                }else{
                    paymentType = PaymentType.CARD;
                }
            }
        }
        // Both types open the same CardListFragment; paymentType only tells whether a choice was
        // made, and if none was, a toast asks for one.
        if(paymentType!=null){
            replaceFragment(new CardListFragment(), CardListFragment.TAG);
        }else{
           CommonMethods.showLongToast(context,getString(R.string.selectpaymenttype));
        }
    }

    /**
     * Subscribed, but ignores every event.
     */
    @Override
    @Subscribe
    public void onEvent(EventObject eventObject) {

    }

    public enum PaymentType {
      CASH,CARD
    }
}
