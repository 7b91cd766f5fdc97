/*
 * Maps a list of one type into a new list of another through a caller-supplied Converter,
 * optionally screening items with a Filter first. Each entry point delegates to
 * convertWithHandlers, so converted items keep their input order.
 */
package com.cysarex.utils;

import app.util.ErrorReporter;

import java.util.LinkedList;
import java.util.List;

public final class ListMapper {

    public interface Converter<D, E> {
        E convert(D dto);
    }

    public interface ItemHandler<D> {
        void handle(D dto);
    }

    public interface Filter<D> {
        boolean test(D dto);
    }

    public static class AcceptAllFilter<D> implements Filter<D> {
        @Override
        public boolean test(D dto) {
            return true;
        }
    }

    public static <D, E> List<E> convertAll(List<D> list, Converter<D, E> converter) {
        // AcceptAllFilter passes every item, so the skip handler is never reached and only
        // conversion failures can shorten the result.
        return convertWithHandlers(list, converter, new AcceptAllFilter<>(), ListMapper::ignoreSkipped);
    }

    public static <D, E> List<E> convertFiltered(List<D> list, Converter<D, E> converter, Filter<D> filter) {
        // Rejected items are dropped silently: for input [a, b, c], where b fails the filter and c
        // throws in convert, the result is [convert(a)].
        return convertWithHandlers(list, converter, filter, ListMapper::ignoreRejected);
    }

    // Items failing conversion are reported and left out; items failing the filter go to the handler.
    public static <D, E> List<E> convertWithHandlers(List<D> list, Converter<D, E> converter, Filter<D> filter, ItemHandler<D> rejected) {
        List<E> result = new LinkedList<>();
        // A null list throws NullPointerException here, outside the try block, so it is not
        // reported.
        for (D dto : list) {
            if (filter.test(dto)) {
                try {
                    result.add(converter.convert(dto));
                } catch (Exception e) {
                    ErrorReporter.INSTANCE.onError(e);
                }
            } else {
                rejected.handle(dto);
            }
        }
        return result;
    }

    private static void ignoreSkipped(Object dto) {
    }

    private static void ignoreRejected(Object dto) {
    }
}
