/*
 * Paging window of a skip offset and a row count, with a static default of skip 0 and 10000 rows.
 */
package com.norrorix.mcdatasource.model.page;

public class DataPage {
  private static final Integer DEFAULT_COUNT = 10000;
  private static final Integer MAX_COUNT = 10000;
  private Integer skip;
  private Integer count;

  public Integer getSkip() {
    return skip;
  }

  public void setSkip(Integer skip) {
    this.skip = skip;
  }

  public Integer getCount() {
    return count;
  }

  public void setCount(Integer count) {
    this.count = count;
  }

  public static DataPage defaultPage() {
    DataPage dataPage = new DataPage();
    dataPage.setSkip(0);
    dataPage.setCount(DEFAULT_COUNT);
    return dataPage;
  }

  public static int defaultCount() {
    return DEFAULT_COUNT;
  }

  /**
   * Mutates this object: a null skip becomes 0, a null count becomes 10000, and a count such as
   * 50000 is cut to 10000; returns this for chaining.
   */
  public DataPage getPages() {
    skip = skip == null ? 0 : skip;
    count = count == null ? DEFAULT_COUNT : count;
    count = count > MAX_COUNT ? MAX_COUNT : count;
    return this;
  }
}
