/*
 * Base Android fragment that inflates the layout id a subclass supplies and binds its ButterKnife
 * fields to that view. It then calls initViews once the view exists, and keeps the last visibility
 * hint it was given.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

public abstract class BaseFragment extends Fragment {

    private boolean isVisibility = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Passing false for attachToRoot leaves attaching the view to the fragment manager, which
        // adds the returned view to the container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        // Binding happens before the view is returned, so bound fields are already set when
        // onViewCreated calls initViews.
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Must return a valid layout resource id; it is read on every onCreateView.
     */
    protected abstract int getLayoutId();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super and after binding, so subclasses can touch bound views here.
        initViews();
    }

    protected abstract void initViews();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibility = isVisibleToUser;
        if (isVisibleToUser) {
            if (isResumed()) {

            }
        } else {
            if (isResumed()) {

            }
        }
    }
}
