/*
 * Shows the terms during sign-up. onViewCreated sets the title, shows the progress bar and queues
 * a PageRequester for the TERM_AND_CONDITION page on BackgroundExecutor. The reply comes back as
 * an EventObject to onEvent, which moves to the UI thread, hides the progress bar and lets
 * BaseFragment handle common events. It then renders the page HTML on PAGE_SUCCESS or shows the
 * server's message in a dialog on PAGE_ERROR. The back arrow leaves through RegisterActivity.
 */
package evberia.seeker.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import evberia.seeker.R;
import evberia.seeker.activity.RegisterActivity;
import evberia.seeker.eventbus.EventConstant;
import evberia.seeker.eventbus.EventObject;
import evberia.seeker.model.request.PageRequest;
import evberia.seeker.model.response.BaseResponse;
import evberia.seeker.requester.BackgroundExecutor;
import evberia.seeker.requester.PageRequester;
import evberia.seeker.util.CommonUtil;
import evberia.seeker.util.DialogUtil;

import org.greenrobot.eventbus.Subscribe;

/**
 * Shows the terms and conditions page to a user who is signing up; the HTML comes from the
 * server through PageRequester.
 */
public class TermAndConditionFragment extends BaseFragment {

    public static final String TAG = "TermAndConditionFragment";
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.txt_terms)
    TextView txtTerms;
    @BindView(R.id.rl_progress_bar)
    RelativeLayout progressBar;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_term_and_condition, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        txtTitle.setText(getString(R.string.title_terms_and_conditions));
        // Shown before the request starts; onEvent hides it for any non-null event, even ones it
        // does not handle.
        CommonUtil.showProgressBar(progressBar);
        // The request runs off the main thread; its result reaches this fragment only as an event.
        BackgroundExecutor.getInstance().execute(new PageRequester(new PageRequest(PageFragment.PageType.TERM_AND_CONDITION.value)));
    }

    @Override
    @Subscribe
    public void onEvent(final EventObject eventObject) {
        if (eventObject == null) {
            return;
        }
        // Events may arrive on a background thread, so all view work is posted to the UI thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CommonUtil.hideProgressBar(progressBar);
                onHandleBaseEvent(eventObject);
                switch (eventObject.getId()) {
                    case EventConstant.PAGE_SUCCESS:
                        // The page description is HTML, so tags such as <b> are rendered as styled
                        // text rather than shown as raw markup.
                        txtTerms.setText(Html.fromHtml(((BaseResponse) eventObject.getObject()).getResponse_data().getPage_desc()));
                        break;
                    case EventConstant.PAGE_ERROR:
                        DialogUtil.showOkButtonDialog(getActivity(), getString(R.string.error), ((BaseResponse) eventObject.getObject()).getResponse_msg());
                        break;
                }
            }
        });
    }

    @OnClick(R.id.back)
    void back() {
        RegisterActivity.backpress(context);
    }
}
