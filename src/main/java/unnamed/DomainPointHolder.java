package unnamed;

/**
 * Mutable holder; domain and point stay null until set.
 */
public class DomainPointHolder implements KeyHolder {

    protected CurveDomain domain;

    protected Candidate point;

    public CurveDomain getDomain() {
        return domain;
    }

    public Candidate getPoint() {
        return point;
    }

    public void setDomain(CurveDomain domain) {
        this.domain = domain;
    }

    public void setPoint(Candidate point) {
        this.point = point;
    }
}
