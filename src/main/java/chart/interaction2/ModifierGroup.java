/*
 * Acts as one modifier that passes lifecycle, style, listener, layout and touch calls on to a
 * collection of child modifiers. The child collection is attached to services when the group
 * attaches, or at once on replacement if the group is already attached. It is detached when the
 * group detaches or the collection is replaced. Touch and intercept events go to children in
 * iteration order, skipping inactive children and, once the event is handled, children whose
 * isAttached2 flag is false. The tag serves as the touch group id.
 */
package chart.interaction2;

import app.collections.ChartEventCollection;
import app.disposable.Touchable;
import app.ixvevio.surface.ChartSurface;
import app.style.SeriesStyle;
import chart.render2.RenderState;
import services.ServiceContainer;
import util.ArgumentChecks;
import observable.CollectionChange;
import touch.TouchEvent;
import touch.TouchGroup;
import java.util.Arrays;
import java.util.Iterator;
import util.EventHolder;

/**
 * 将各类事件转发给子修饰器集合
 */
public class ModifierGroup extends ChartModifierBase implements TouchGroup {
	private ChartEventCollection children;
	/**
	 * Empty by default; returned by getGroupId.
	 */
	private String tag;

	public ModifierGroup() {
		this(new ChartModifierApi[0]);
	}


	public ModifierGroup(ChartModifierApi... children) {
		this.tag = "";
		// A null array or a null entry is rejected, and the message names the index, such as
		// childModifiers[2].
		ArgumentChecks.notNull(children, "childModifiers");

		for (int i = 0; i < children.length; ++i) {
			ArgumentChecks.notNull(children[i], String.format("childModifiers[%d]", i));
		}

		// The group is not attached yet at this point, so setChildren only stores the collection.
		setChildren(new ChartEventCollection(Arrays.asList(children)));

	}


	public final void setChildren(ChartEventCollection newChildren) {
		// Passing the current collection again does nothing, so it is not detached and reattached.
		if (children == newChildren) {
			return;
		}

		if (children != null) {
			children.detach();
		}

		children = newChildren;
		if (newChildren != null && isAttached()) {
			// Uses the chart's service container; when the group is not attached, attach does this
			// step later.
			newChildren.attachServices(getChart().getServices(), false);
		}

	}

	public final void setTag(String tag) {
		this.tag = tag;
	}

	@Override
	public void attach(ServiceContainer services) {
		// super.attach may already pass the theme style on to the children through onStyleReady
		// before children.attachServices runs.
		super.attach(services);
		if (isAttached()) {
			children.attachServices(services, false);
		}

	}


	@Override
	public void onStyleReady(SeriesStyle style) {
		super.onStyleReady(style);
		Iterator iterator = children.iterator();

		while (iterator.hasNext()) {
			ChartModifierApi child = (ChartModifierApi) iterator.next();
			child.onStyleReady(style);
		}

	}


	@Override
	public void attachTo(ChartSurface surface) {
		children.attachTo(surface);
	}

	@Override
	public void attachChart(ChartSurface surface) {
		children.attachChart(surface);
	}

	@Override
	public void detachChart(ChartSurface surface) {
		children.detachChart(surface);
	}

	@Override
	public void detachFrom(ChartSurface surface) {
		children.detachFrom(surface);
	}

	public final ChartEventCollection getChildren() {
		return children;
	}


	@Override
	public void addTouchListener(CollectionChange listener) {
		children.addTouchListener(listener);
	}

	@Override
	public void addZoomListener(CollectionChange changeListener) {
		children.addZoomListener(changeListener);
	}

	@Override
	public void addListener(CollectionChange changeListener) {
		children.addListener(changeListener);
	}

	@Override
	public void addPanListener(CollectionChange listener) {
		children.addPanListener(listener);
	}

	@Override
	public void removeListener(CollectionChange changeListener) {
		children.removeListener(changeListener);
	}


	@Override
	public void setLayout(RenderState layoutSurface) {
		children.setLayout(layoutSurface);
	}


	@Override
	public void addModifier(EventHolder modifierDispatchParams) {
		children.addModifier(modifierDispatchParams);
	}

	@Override
	public void onTouch(TouchEvent event) {
		// Every child gets the same event object, so a child that sets handled changes which later
		// children are reached. Example: with children A, B, C where A handles the event, B is
		// skipped if its isAttached2 is false, while C still receives it if its isAttached2 is
		// true. Inactive children never receive it.
		Iterator iterator = children.iterator();

		while (true) {
			ChartModifierApi next;
			do {
				if (!iterator.hasNext()) {
					return;
				}

				next = (ChartModifierApi) iterator.next();
			} while (!next.isActive() || !next.isAttached2() && event.handled);

			next.onTouch(event);
		}
	}

	@Override
	public void onTouchIntercept(TouchEvent event) {
		// Uses the same skip rule as onTouch.
		Iterator iterator = children.iterator();

		while (true) {
			ChartModifierApi next;
			do {
				if (!iterator.hasNext()) {
					return;
				}

				next = (ChartModifierApi) iterator.next();
			} while (!next.isActive() || !next.isAttached2() && event.handled);

			next.onTouchIntercept(event);
		}
	}

	@Override
	public Touchable getTransform() {
		// Null while the group is not attached, as getModifierSurface returns.
		return getModifierSurface();
	}

	@Override
	public final String getGroupId() {
		return tag;
	}

	@Override
	public void detach() {
		// Children are detached only if the group is attached; then the base clears the group's
		// own chart and registry.
		if (isAttached()) {
			children.detach();
		}

		super.detach();
	}

}
