/*
 * Kotlin extensions on fragments: they copy an intent's extras into a fragment's arguments and
 * look up child views in the fragment's root view, either directly or through a lazily resolved
 * delegated property.
 */
package com.jalrerel.extensions

import android.content.Intent
import android.view.View
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.base.ui.BaseFragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

fun <T: BasePresenter<V>, V> BaseFragment<T>.withArguments(intent: Intent): BaseFragment<T> {
  arguments = intent.extras
  return this
}

fun <T : View> Fragment.findViewById(@IdRes id: Int): T? = view?.findViewById(id)

fun <T> Fragment.viewById(@IdRes id: Int) = object : ReadOnlyProperty<Fragment, T> {
  // The lookup runs on the first read only, and its result is kept and returned on every later
  // read.
  val obj: T by lazy { view?.findViewById<View>(id) as T }

  override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
    return obj
  }
}
