/*
 * Thin persistence gateway over the injected JPA EntityManager: save, update and delete hand an
 * entity to persist, merge and remove, and findByHql runs a query with positional arguments.
 */
package com.bravaza.base.dao;

import java.util.List;

import javax.persistence.*;

import org.springframework.stereotype.Repository;

@Repository
public class HibernateDao {

    @PersistenceContext
    private EntityManager entityManager;

    public void save(Object entity) {
        entityManager.persist(entity);
    }

    public void update(Object entity) {
        entityManager.merge(entity);
    }

    public void delete(Object entity) {
        entityManager.remove(entity);
    }

    public List findByHql(String hql, Object[] values) {
        Query query = entityManager.createQuery(hql);
        for (int i = 0; i < values.length; i++) {
            // values[i] binds positional parameter i, so placeholders are numbered from 0; an
            // empty array runs the query unbound.
            query.setParameter(i, values[i]);
        }
        return query.getResultList();
    }
}
