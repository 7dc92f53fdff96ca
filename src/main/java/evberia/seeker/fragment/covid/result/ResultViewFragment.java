/*
 * Shows the assessment text returned after saving symptoms and lets the user close the screen. The
 * text arrives in the "message" argument and is rendered as Markdown into the title view. Both the
 * next button and the back arrow finish the hosting activity rather than popping back to the
 * symptom list.
 */
package evberia.seeker.fragment.covid.result;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import evberia.seeker.R;
import evberia.seeker.fragment.covid.base.BaseFragment;

import io.noties.markwon.Markwon;

public class ResultViewFragment extends BaseFragment implements View.OnClickListener {
    public ResultViewFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_covid_result, container, false);
        // Without a "message" argument the title keeps whatever text the layout gives it.
        if (getArguments() != null && getArguments().containsKey("message")) {
            TextView tvTitleTestType = view.findViewById(R.id.tvTitleTestType);
            final Markwon markwon = Markwon.create(inflater.getContext());
            String message = getArguments().getString("message");
            markwon.setMarkdown(tvTitleTestType, message);
        }
        Button btnNext = view.findViewById(R.id.btnNext);
        ImageView ivBack = view.findViewById(R.id.ivBack);

        btnNext.setOnClickListener(this);
        ivBack.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Finishing the activity also removes this fragment and every fragment on the back stack
        // beneath it.
        if (id == R.id.btnNext || id == R.id.ivBack) {
            getActivity().finish();
        }
    }
}
