package me.ele.youcai.common;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.support.annotation.LayoutRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;

import butterknife.ButterKnife;

import java.lang.ref.WeakReference;

import me.ele.youcai.common.eventbus.EventBusHelper;

/**
 * A placeholder view in the manner of ViewStub. It takes no space, draws nothing and starts out
 * GONE. After the first global layout it makes itself visible, and that inflates the subclass's
 * layout, puts it in the stub's place in the parent, binds it with ButterKnife and hands it to
 * onViewInflated. After inflation, visibility changes go to the inflated view. The stub is
 * registered on the event bus while it is attached.
 */
abstract public class ViewStubCompat extends View {
    /**
     * -1 keeps whatever id the inflated layout's root already has.
     */
    private int inflatedId = -1;
    /**
     * 0 means no layout, and inflate2 rejects it.
     */
    private int layoutResource = 0;

    /**
     * Held weakly, so the stub does not keep the inflated view alive. If that view has been
     * collected, setVisibility throws.
     */
    private WeakReference<View> inflatedView;
    private LayoutInflater layoutInflater;
    private OnInflateListener inflateListener;

    private Context context;

    public ViewStubCompat(Context context) {
        this(context, null);
    }

    public ViewStubCompat(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewStubCompat(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initView(context);
    }

    /**
     * Called from the constructor, so a subclass's getLayoutId runs before the subclass's own
     * field initializers. It must not depend on those fields.
     */
    protected void initView(Context context) {
        this.context = context;
        // With nothing inflated yet, this goes to super.setVisibility, and GONE does not trigger
        // inflation.
        setVisibility(GONE);
        setWillNotDraw(true);
        setLayoutResource(getLayoutId());

        // A one-shot listener: it removes itself on the first layout pass and then sets VISIBLE,
        // which inflates. Inflation therefore waits until the stub has been laid out once in a
        // window.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                setVisibility(VISIBLE);
            }
        });
    }

    @LayoutRes
    abstract protected int getLayoutId();

    public int getInflatedId() {
        return inflatedId;
    }

    public void setInflatedId(int inflatedId) {
        this.inflatedId = inflatedId;
    }

    public int getLayoutResource() {
        return layoutResource;
    }

    public void setLayoutResource(int layoutResource) {
        this.layoutResource = layoutResource;
    }

    public LayoutInflater getLayoutInflater() {
        return layoutInflater;
    }

    public void setLayoutInflater(LayoutInflater layoutInflater) {
        this.layoutInflater = layoutInflater;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Always measures 0 by 0, so the stub never takes space.
        setMeasuredDimension(0, 0);
    }

    @Override
    public void draw(Canvas canvas) {
        // Do nothing.
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Do nothing.
    }

    @Override
    public void setVisibility(int visibility) {
        // After inflation the stub is no longer in the hierarchy, so visibility calls are
        // redirected to the inflated view and never inflate again.
        if (inflatedView != null) {
            View view = inflatedView.get();
            if (view != null) {
                view.setVisibility(visibility);
                return;
            } else {
                throw new IllegalStateException("setVisibility called on un-referenced view");
            }
        } else {
            super.setVisibility(visibility);
            // VISIBLE and INVISIBLE inflate; GONE only hides the stub.
            if (visibility == VISIBLE || visibility == INVISIBLE) {
                inflate2();
            }
        }
    }

    public View inflate2() {
        final ViewParent viewParent = getParent();

        // A stub without a ViewGroup parent has no place to put the inflated view.
        if (viewParent == null || !(viewParent instanceof ViewGroup)) {
            throw new IllegalStateException("ViewStub must have a non-null ViewGroup viewParent");
        }

        if (layoutResource == 0) {
            throw new IllegalArgumentException("ViewStub must have a valid layoutResource");
        }

        final ViewGroup parent = (ViewGroup) viewParent;
        final LayoutInflater factory;
        if (layoutInflater != null) {
            factory = layoutInflater;
        } else {
            factory = LayoutInflater.from(context);
        }
        // attachToRoot is false, so the parent supplies layout params for parsing, but the view is
        // added below at the stub's own position.
        final View view = factory.inflate(layoutResource, parent, false);

        if (inflatedId != -1) {
            view.setId(inflatedId);
        }

        // The index is taken before removal so the new view fills the stub's slot. For example, a
        // stub at child 2 of 4 is replaced by the inflated view at index 2.
        final int index = parent.indexOfChild(this);
        parent.removeViewInLayout(this);
        // The stub's own layout params, such as sizes set on it in XML, are reused for the
        // inflated view.
        final ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams != null) {
            parent.addView(view, index, layoutParams);
        } else {
            parent.addView(view, index);
        }

        inflatedView = new WeakReference<>(view);
        if (inflateListener != null) {
            // The listener runs after the view is in the parent but before ButterKnife binding and
            // onViewInflated.
            inflateListener.onInflate(this, view);
        }

        ButterKnife.bind(view);
        onViewInflated(view);

        return view;
    }

    public void setOnInflateListener(OnInflateListener inflateListener) {
        this.inflateListener = inflateListener;
    }

    abstract protected void onViewInflated(View view);

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration ends in onDetachedFromWindow. Inflation removes the stub from an attached
        // parent, which detaches it and so unregisters it.
        EventBusHelper.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBusHelper.unregister(this);
    }

    /**
     * A default String-event handler that does nothing unless a subclass overrides it.
     */
    public void onEvent(String message) {

    }

    /**
     * Listener used to receive a notification after a ViewStubCompat has
     * successfully inflated its layout resource.
     *
     * @see ViewStubCompat#setOnInflateListener(OnInflateListener)
     */
    public interface OnInflateListener {
        /**
         * Invoked after a ViewStubCompat successfully inflated its layout resource.
         * This method is invoked after the inflated view was added to the
         * hierarchy but before the layout pass.
         *
         * @param stub           The ViewStubCompat that initiated the inflation.
         * @param inflatedParent The inflated View.
         */
        void onInflate(ViewStubCompat stub, View inflatedParent);
    }

}
