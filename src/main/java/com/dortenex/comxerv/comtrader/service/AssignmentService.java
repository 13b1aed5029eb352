/*
 * Records, per Guice injector, which user is assigned to which balancing group, product and
 * delivery area, and answers membership queries on those tuples.
 */
package com.dortenex.comxerv.comtrader.service;

import com.dortenex.comxerv.comtrader.entities.User;
import com.google.inject.Singleton;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@Singleton
public class AssignmentService {

    /** Each assignment as (user, balancing group id, product id, delivery area id). */
    private final Set<List<Object>> assignments = new HashSet<>();

    public void assign(final User user, final long bgId, final long productId, final long daId) {
        // The longs are boxed, so list equality compares ids by value but users by identity;
        // repeating an assignment adds nothing.
        assignments.add(Arrays.asList(user, bgId, productId, daId));
    }

    public boolean isUserAssignedToBgProductAndDa(final User user, final long bgId, final long productId,
            final long daId) {
        return assignments.contains(Arrays.asList(user, bgId, productId, daId));
    }

    public boolean isUserAssignedToBgAndProduct(final User user, final long bgId, final long productId) {
        // Compares only the first three elements and so ignores the area: after assign(trader, 10,
        // 20, 30), (trader, 10, 20) matches here even where the area-aware check with area 31
        // fails.
        return assignments.stream()
                .anyMatch(assignment -> assignment.subList(0, 3).equals(Arrays.asList(user, bgId, productId)));
    }
}
