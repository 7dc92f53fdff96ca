/*
 * Screen where the user picks a test type before moving on to the symptoms step. On first view
 * creation it requests the available types through TestRepository and shows a progress overlay
 * until the reply. The first type returned is preselected, and the adapter reports later picks
 * back here. Next saves the built TestType, and once the save succeeds this screen is replaced
 * with SymptomFragment; either back control goes back instead.
 */
package evberia.seeker.fragment.covid.covidtest;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import evberia.seeker.R;
import evberia.seeker.adapter.TestTypesAdapter;
import evberia.seeker.fragment.covid.base.BaseFragment;
import evberia.seeker.fragment.covid.network.dao.TestDao;
import evberia.seeker.fragment.covid.network.dto.TestType;
import evberia.seeker.fragment.covid.symptoms.SymptomFragment;
import evberia.seeker.manager.UserManager;
import evberia.seeker.util.CommonUtil;
import evberia.seeker.util.FragmentFactory;

import java.util.List;

public class TestTypeFragment extends BaseFragment implements View.OnClickListener, TestView,
        TestTypesAdapter.OnTestTypeSelection {
    private View rootView;
    private TestPresenter testPresenter;
    private RecyclerView recyclerViewTest;
    private RelativeLayout rl_progress_bar;
    private TestType testType = null;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated and set up only once per instance, so returning from the back stack
        // reuses it without fetching the list again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_test_type, container, false);
            initViews(rootView);
        }
        return rootView;
    }

    private void initViews(View rootView) {
        Button btnNext = rootView.findViewById(R.id.btnNext);
        Button btnBack = rootView.findViewById(R.id.btnBack);
        ImageView ivBack = rootView.findViewById(R.id.ivBack);
        TextView tvTitle = rootView.findViewById(R.id.tvTitleTestType);
        recyclerViewTest = rootView.findViewById(R.id.recylerViewTestType);
        rl_progress_bar = rootView.findViewById(R.id.rl_progress_bar);
        // The overlay stays until onResponseSuccess or onResponseFailure hides it.
        CommonUtil.showProgressBar(rl_progress_bar);

        testPresenter = new TestRepository(this);
        testPresenter.getAvailableTestTypes();
        // userId is already filled in here because BaseFragment sets it in onCreate, which runs
        // before onCreateView; the type id is added once a test type is known.
        testType = new TestType();
        testType.setUserId(userId);
        testType.setUserType(1);
        tvTitle.setText(UserManager.getInstance().getUser().getName() + getString(R.string.choose_test));

        btnNext.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        btnBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnNext:
                // Until the list loads, this class has set no type id on testType, so an early tap
                // saves without one.
                if (testType != null) {
                    CommonUtil.showProgressBar(rl_progress_bar);
                    testPresenter.saveTestType(testType);
                } else
                    Toast.makeText(getContext(), getString(R.string.somethingWrong), Toast.LENGTH_SHORT).show();
                break;

            case R.id.ivBack:
            case R.id.btnBack:
                FragmentFactory.back(getContext());
                break;
        }
    }

    @Override
    public void onResponseSuccess(List<TestDao.TestDatum> testDetailsList) {
        CommonUtil.hideProgressBar(rl_progress_bar);
        // Preselect the first test type
        if (!testDetailsList.isEmpty()) {
            testType.setTypeId ( testDetailsList.get ( 0 ).getTypeId () );
        }
        // The adapter receives this fragment as its selection listener and calls
        // onItemSelectionListener when a row is picked.
        TestTypesAdapter testTypesAdapter = new TestTypesAdapter(testDetailsList, this);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerViewTest.setLayoutManager(manager);
        recyclerViewTest.setAdapter(testTypesAdapter);
    }

    @Override
    public void onResponseFailure(String message) {
        // A reply that comes after the user left this screen has no context to show anything in.
        if (getContext() == null) return;
        CommonUtil.hideProgressBar(rl_progress_bar);
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onItemSelectionListener(TestDao.TestDatum testDetails) {
        // Overrides the preselected first type; userId and the user type stay as set in initViews.
        testType.setTypeId(testDetails.getTypeId());
    }

    @Override
    public void onResponseSuccessTestType(String message) {
        // Same guard as in onResponseFailure, since the save reply can also arrive after the
        // screen is gone.
        if (getContext() == null) return;
        CommonUtil.hideProgressBar(rl_progress_bar);
        SymptomFragment symptomsFragment = new SymptomFragment();
        FragmentFactory.replaceFragmentBackStack(symptomsFragment, R.id.container, getContext(),
                symptomsFragment.getClass().getName());

    }

    @Override
    public void onResponseFailureTestType(String message) {
        if (getContext() == null) return;
        CommonUtil.hideProgressBar(rl_progress_bar);
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();

    }
}
