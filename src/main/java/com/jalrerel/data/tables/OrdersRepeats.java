package com.jalrerel.data.tables;

import androidx.room.Dao;
import androidx.room.Query;

import com.jalrerel.data.api.model.response.Order;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

/**
 * DAO for orders_repeats. The table holds both repeat and one-off orders, told apart by
 * repeatPrescription.
 */
@Dao
public abstract class OrdersRepeats implements BaseDao<Order> {

    public static final String NAME = "orders_repeats";


    @Override
    public abstract long save(Order orders);

    @Override
    public abstract List<Long> save(List<? extends Order> allOrders);

    @Override
    public abstract int delete(Order order);

    @Override
    public abstract Single<Order> get(String id);

    @Override
    public abstract Single<List<Order>> getAll();

    @Override
    public abstract Flowable<Order> observe(String id);

    @Override
    public abstract Flowable<List<Order>> observeAll();

    @Query("SELECT COUNT(*) FROM " + NAME)
    abstract Integer count();

    /**
     * Matches the literal text 'yes'. Rows holding any other value are counted here as well as in
     * the 'no' count.
     */
    @Query("SELECT count(*) FROM " + NAME + " WHERE repeatPrescription = 'yes'")
    abstract Integer repeatPrescriptionCount();

    /**
     * @return the item from the orders_repeats table matching the generatedBy key, which is the
     * order id of the repeat - irrespective of whether that item has been updated or ordered before.
     */
    @Query("SELECT * FROM " + NAME + " WHERE generatedBy =:generatedBy AND repeatPrescription = 'yes'")
    abstract Order getRepeatOrder(String generatedBy);

    /**
     * @return the latest order from the orders_repeats table for a specific generatedBy key, which is
     * the order id of the repeat, sorted by updateTime.
     */
    @Query("SELECT * FROM " + NAME + " WHERE generatedBy =:generatedBy AND repeatPrescription = 'yes' ORDER BY updateTime DESC")
    abstract Single<Order> getLatestRepeatOrder(String generatedBy);


    /**
     * Only the first row is returned, or null when none match. It is ordered by dateOrdered, not
     * updateTime.
     */
    @Query("SELECT * FROM " + NAME + " WHERE orderStatus NOT IN ('complete', 'cancelled') AND repeatPrescription = 'no' ORDER BY dateOrdered DESC")
    abstract Order findLastUpdatedOrder();

    /**
     * Same query as findLastUpdatedOrder, but deferred. An empty result ends the Single with an
     * error.
     */
    @Query("SELECT * FROM " + NAME + " WHERE orderStatus NOT IN ('complete', 'cancelled') AND repeatPrescription = 'no' ORDER BY dateOrdered DESC")
    abstract Single<Order> getLastUpdatedOrder();


    /**
     * Counts only orders whose repeatPrescription is 'no'.
     */
    @Query("SELECT COUNT(*) FROM " + NAME + " WHERE repeatPrescription = 'no'")
    abstract Single<Integer> getTotalCountOnce();


    @Override
    @Query("DELETE FROM " + NAME)
    public abstract int clear();


}
