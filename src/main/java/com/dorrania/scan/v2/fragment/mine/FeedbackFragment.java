/*
 * A feedback form with a message field, a QQ contact field and a submit button, under a top bar
 * whose back button pops the host's fragment stack. Submitting checks only that both fields are
 * non-empty, then shows either a success toast or a reminder toast.
 */
package com.dorrania.scan.v2.fragment.mine;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dorrania.scan.R;
import com.dorrania.scan.v2.base.BaseFragment;
import com.dorrania.scan.v2.util.ToastUtil;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class FeedbackFragment extends BaseFragment {

    QMUITopBarLayout mTopBar;
    EditText feedback;
    EditText feedbackQQ;
    Button mSubmit;

    @Override
    protected View onCreateView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_feedback, null);
        mTopBar = view.findViewById(R.id.feedback_topbar);
        feedback = view.findViewById(R.id.feedback_edit_feedback);
        feedbackQQ = view.findViewById(R.id.feedback_edit_qq);
        mSubmit = view.findViewById(R.id.feedback_btn_submit);
        initTopBar();
        // Both init methods use the views looked up above, so they must run after those lookups.
        initFeedback();

        return view;
    }

    @Override
    protected void onBackPressed() {
        getBaseFragmentActivity().popBackStack();
    }

    private void initTopBar() {
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBaseFragmentActivity().popBackStack();
            }
        });
        mTopBar.setTitle(getResources().getString(R.string.feedback));
    }

    private void initFeedback() {
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitFeedback();
            }
        });
    }

    private void submitFeedback() {
        // Both fields must be non-empty. Whitespace counts as filled, so a single space in each
        // field passes.
        if (!String.valueOf(feedback.getText()).equals("") && !String.valueOf(feedbackQQ.getText()).equals("")) {
            ToastUtil.showToast(getActivity(), getResources().getString(R.string.submit_success));
        } else {
            ToastUtil.showToast(getActivity(), getResources().getString(R.string.submit_tips));
        }
    }
}
