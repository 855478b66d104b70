package com.obreno.sfj.common.assembly;

import java.util.ArrayList;
import java.util.Collection;

import javax.inject.Inject;
import javax.inject.Named;

import org.dozer.DozerBeanMapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Named
public class DozerAssembly {

    protected static final Logger LOG = LoggerFactory.getLogger(DozerAssembly.class);

    /**
     * Every method dereferences this mapper, so it must be injected or set before any call.
     */
    @Inject
    private DozerBeanMapper dozerBeanMapper;

    /**
     * @param pDozerBeanMapper
     *            the dozerBeanMapper to set
     */
    public void setDozerBeanMapper(DozerBeanMapper pDozerBeanMapper) {
        dozerBeanMapper = pDozerBeanMapper;
    }

    /**
     * Assembly of a bean from an dto.
     *
     * @param pD
     *            dto to assembly to bean.
     * @param pB
     *            bean class to return.
     * @return assembled bean.
     */
    public <B, D> B dto2Bean(final D pD, final Class<B> pB) {
        return dozerBeanMapper.map(pD, pB);
    }

    /**
     * Assembly of a bean from an dto.
     *
     * @param pD
     *            dto to assembly to bean.
     * @param pB
     *            bean to fill.
     */
    public <B, D> void dto2Bean(final D pD, final B pB) {
        // Fills the given pB in place rather than creating an instance, so fields the mapping does
        // not touch keep their values.
        dozerBeanMapper.map(pD, pB);
    }

    /**
     * Assembly of an bean dto from a dto.
     *
     * @param pB
     *            entity to assembly to dto dto.
     * @param pD
     *            bean dto to return.
     * @return assembled bean dto.
     */
    public <B, D> D bean2Dto(final B pB, final Class<D> pD) {
        return dozerBeanMapper.map(pB, pD);
    }

    /**
     * Assembly of an dto from a properties.
     *
     * @param pB
     *            properties to assembly to dto dto.
     * @param pD
     *            dto to return.
     * @return assembled dto
     */
    public <B, D> D properties2Dto(final B pB, final Class<D> pD) {
        return dozerBeanMapper.map(pB, pD);
    }

    /**
     * Assembly of a list of bean dto from a list of beans.
     *
     * @param pLstE
     *            list of beans to assembly to dtos dto list.
     * @param pD
     *            dtos dto list to return.
     * @return assembled dtos dto list.
     */
    public <B, D> Collection<D> beans2Dtos(final Collection<B> pLstE, final Class<D> pD) {
        // Sized to the input so the list never grows. The output keeps the input's iteration
        // order, an empty input gives an empty list, and a null input throws NullPointerException.
        final Collection<D> lstD = new ArrayList<>(pLstE.size());
        for (final B b : pLstE) {
            lstD.add(bean2Dto(b, pD));
        }
        return lstD;
    }

    /**
     * Assembly of a list of beans from a list of dtos.
     *
     * @param pLstD
     *            list of dtos to assembly to beans list.
     * @param pB
     *            bean class of the list to return.
     * @return assembled beans list.
     */
    public <B, D> Collection<D> dtos2Beans(final Collection<B> pLstD, final Class<D> pB) {
        // Each element becomes a new instance of pB. Here D names the target type, so the returned
        // collection holds beans despite the parameter names.
        final Collection<D> lstB = new ArrayList<>(pLstD.size());
        for (final B d : pLstD) {
            lstB.add(dto2Bean(d, pB));
        }
        return lstB;
    }

    /**
     * Copy bean.
     *
     * @param pSource
     *            the source bean.
     * @param pDestination
     *            the destination bean.
     */
    public <B> void copyBean(final B pSource, final B pDestination) {
        dozerBeanMapper.map(pSource, pDestination);
    }

}
